/*
 * Lets the user pick contacts to add to the group whose id and name arrive as the "GpId" and
 * "GpName" intent extras. onCreate binds the views, attaches the listener objects and then starts
 * LoadContactsTask. The static helpers take the activity as an argument and work on its
 * package-level fields, so filteredContacts, selectedContacts and selectedKeys are shared state
 * among them. filterContacts narrows allContacts into filteredContacts, toggleSelectAll and
 * showSelection keep the two selection lists and the button labels in step, and every path ends in
 * refreshContacts, which rebuilds the first-letter index before the list redraws.
 */
package Cysaren.Dual.Activity;

import Ly.Std.StdLog;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import cq.Cysaren.Dual.Bean.Contact;
import cq.Cysaren.Dual.Bean.ContactPhone;
import cq.Cysaren.Dual.Ext.FirstLetterListView;
import cq.Cysaren.Dual.Util.AppUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 创建群组添加群成员类
 */
public class AddGroupCntActivity extends BaseActivity {

    private EditText searchEdit;// 搜索EditText
    FirstLetterListView letterListView;// 首字母索引ListView
    private ImageView backImage;// 返回
    ProgressDialog addProgressDialog;
    private TextView titleText;
	ListView contactList;
	private SlidingDrawer importDrawer;
	SelectedContactAdapter importAdapter;
	private ListView importList;
	AddGroupMemberAdapter contactAdapter;
	/**
	 * Maps each first letter to the index in filteredContacts where that letter's group starts;
	 * rebuilt by buildLetterIndex.
	 */
	HashMap letterPositions;
	/**
	 * filterContacts replaces this list with a new one rather than changing it in place.
	 */
	ArrayList filteredContacts = new ArrayList();
	/**
	 * Parallel to selectedContacts: toggleSelectAll clears and fills both together, so entry i
	 * here is the key of contact i there.
	 */
	List selectedKeys = new ArrayList();
	String groupId;
	Handler uiHandler;
	String groupName;
	Button selectAllButton;
	TextView importLabel;
	ImageView importArrow;

	private TextWatcher searchWatcher = new SearchTextWatcher(this);
	ArrayList selectedContacts = new ArrayList();
	ArrayList allContacts = new ArrayList();
	Button addButton;

	int backgroundColor;
	// 列表点击的背景颜色
	int highlightColor;
	int pendingColor;
	private View.OnTouchListener touchListener = new HideKeyboardTouchListener(this);
	private AdapterView.OnItemClickListener itemClickListener = new ContactItemClickListener(this);

	private View.OnClickListener clickListener = new AddGroupClickListener(this);

	private AbsListView.OnScrollListener scrollListener = new ContactScrollListener(this);
	/**
	 * Same length as the list it was built from; holds a letter only at indexes where a new letter
	 * group begins and null elsewhere.
	 */
	private String[] letterSections;

	/**
	 * 按关键字过滤联系人
	 */
	static void filterContacts(AddGroupCntActivity activity, String keyword) {
		try {
			// With no loaded contacts nothing happens, so filteredContacts and the list keep their
			// previous content.
			if (activity.allContacts.size() > 0) {
				ArrayList result = new ArrayList();
				for (Contact contact : (ArrayList<Contact>) activity.allContacts) {
					ArrayList phones = contact.phones;
					// A contact matches when its name contains the keyword or its lowercased
					// pinyin does; the keyword itself is compared as given.
					if (!contact.name.contains(keyword) && !contact.pinyin.toLowerCase().contains(keyword)) {
						// Failing that, it still matches if any phone number contains the keyword;
						// the break stops after the first hit so the contact is added only once.
						if (phones.size() > 0) {
							for (ContactPhone phone : (ArrayList<ContactPhone>) phones) {
								if (phone.number.contains(keyword)) {
									result.add(contact);
									break;
								}
							}
						}
						// Skips the add below, which is reached only by name or pinyin matches.
						continue;
					}
					result.add(contact);
				}
				activity.filteredContacts = result;
				activity.refreshContacts();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 全选/反选当前列表中的联系人
	 */
	static void toggleSelectAll(AddGroupCntActivity activity) {
		try {
			// The button's label picks the mode: "全选" selects every contact in filteredContacts,
			// and any other label clears the selection.
			if (activity.selectAllButton.getText().toString().equals("全选")) {
				// With nothing listed, this returns without refreshing the list or the labels.
				if (activity.filteredContacts.size() <= 0) {
					return;
				}
				// Clearing first prevents duplicates and drops any earlier selections that the
				// current filter hides. For example, three filtered contacts give three entries in
				// each list, and showSelection then labels the button "反选".
				activity.selectedContacts.clear();
				activity.selectedKeys.clear();
				for (int i = 0; i < activity.filteredContacts.size(); i++) {
					activity.selectedContacts.add((Contact) activity.filteredContacts.get(i));
					activity.selectedKeys.add(((Contact) activity.filteredContacts.get(i)).key);
				}
			} else {
				activity.selectedContacts.clear();
				activity.selectedKeys.clear();
			}
			showSelection(activity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 更新“添加 (n)”及全选/反选，并刷新列表
	 */
	static void showSelection(AddGroupCntActivity activity) {
		activity.addButton.setText("添加 (" + activity.selectedContacts.size() + ")");
		// Only the counts are compared. For example, 0 selected with 0 filtered also shows "反选".
		if (activity.selectedContacts.size() == activity.filteredContacts.size()) {
			activity.selectAllButton.setText("反选");
		} else {
			activity.selectAllButton.setText("全选");
		}
		activity.refreshContacts();
	}

	/**
	 * Drops the reference only; the dialog is not dismissed here.
	 */
	static void clearProgressDialog(AddGroupCntActivity activity) {
		activity.addProgressDialog = null;
	}

	/**
	 * 显示批量添加进度框
	 */
	static void showAddProgress(AddGroupCntActivity activity) {
		try {
			activity.addProgressDialog = new ProgressDialog(activity);
			activity.addProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			activity.addProgressDialog.setTitle("批量添加");
			activity.addProgressDialog.setIndeterminate(false);
			// Horizontal, determinate bar whose maximum is the number of selected contacts.
			activity.addProgressDialog.setMax(activity.selectedContacts.size());
			// Neither the back key nor a touch outside closes it, so it stays until code dismisses
			// it.
			activity.addProgressDialog.setCancelable(false);
			activity.addProgressDialog.setCanceledOnTouchOutside(false);
			activity.addProgressDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_cnt);
		// Created before the extras and views are read.
		uiHandler = new ProgressHandler(this);
	try {
		// Without extras, groupId and groupName stay null, and the title below then contains the
		// text "null".
		if (getIntent().getExtras() != null) {
			try {
				this.groupId = getIntent().getExtras().getString("GpId");
				this.groupName = getIntent().getExtras().getString("GpName");
			} catch (Exception e) {
				StdLog.error(e);
			}
		}
	} catch (Exception e) {
		e.printStackTrace();
	}

	try {
		this.titleText = ((TextView) findViewById(R.id.choice_cnt_title_txt));
		this.titleText.setText("向" + groupName + " 添加成员");

		this.addButton = ((Button) findViewById(R.id.add_cnt_ok));
		this.addButton.setText("添加");

		this.selectAllButton = ((Button) findViewById(R.id.add_cnt_choice));
		this.addButton.setOnClickListener(this.clickListener);
		this.selectAllButton.setOnClickListener(this.clickListener);
		this.searchEdit = ((EditText) findViewById(R.id.add_CntSedit));
		this.importDrawer = ((SlidingDrawer) findViewById(R.id.import_slider));
		this.importArrow = ((ImageView) findViewById(R.id.import_cnt_slider_img));
		this.importLabel = ((TextView) findViewById(R.id.import_cnt_slider_txt));
		this.importList = ((ListView) findViewById(R.id.import_slider_list));
		// Colors are read once here.
		this.highlightColor = getResources().getColor(R.color.list_click);
		this.backgroundColor = getResources().getColor(R.color.clouds_backgroud);

		this.backImage = ((ImageView) findViewById(R.id.choice_cnt_back));

		this.backImage.setOnClickListener(this.clickListener);
		this.contactList = ((ListView) findViewById(R.id.choice_cnt_list));
		// Because the adapter is created here, later refreshContacts calls take the
		// notifyDataSetChanged branch.
		this.contactAdapter = new AddGroupMemberAdapter(this);

		this.contactList.setAdapter(this.contactAdapter);
		this.contactList.setOnScrollListener(this.scrollListener);
		this.contactList.setOnItemClickListener(this.itemClickListener);
		this.contactList.setOnTouchListener(this.touchListener);

		this.letterListView = ((FirstLetterListView) findViewById(R.id.choicefirstLetterListView));
		this.letterListView.setOnLetterChangedListener(new ScrollToContactListener(this));
		// One touch listener is shared by the contact list, the drawer and the import list.
		this.importDrawer.setOnTouchListener(this.touchListener);
		this.importDrawer.setOnDrawerOpenListener(new DrawerOpenListener(this));
		this.importDrawer.setOnDrawerCloseListener(new AddGroupDrawerCloseListener(this));
		this.importAdapter = new SelectedContactAdapter(this);
		this.importList.setAdapter(this.importAdapter);

		this.searchEdit.addTextChangedListener(this.searchWatcher);
		this.importList.setOnTouchListener(this.touchListener);
	} catch (Exception e) {
		e.printStackTrace();
	}

	// Loading starts last, after every view and listener it may touch has been set up.
	new LoadContactsTask(this, 100).execute(new String[0]);
	}

	/**
	 * For each index this compares the first letter of contact i with that of contact i-1 (" "
	 * before index 0) and records i where the letter changes. For example, the letters A, A, B
	 * give letterPositions {A=0, B=2} and letterSections [A, null, B]. If a letter reappears after
	 * a different one, put overwrites its position with the later start.
	 */
	private void buildLetterIndex(ArrayList contactList) {
        try {
            // An empty list leaves the previous index unchanged.
            if (contactList.size() > 0) {
                this.letterPositions = new HashMap();
                this.letterSections = new String[contactList.size()];

                for (int i = 0; i < contactList.size(); i++) {
                /* 当前汉语拼音首字母 */
                    String currentLetter = AppUtil.getFirstLetter(((Contact) contactList.get(i)).pinyin);
 /* 上一个汉语拼音首字母，如果不存在为" " */
                    String previousLetter = i - 1 >= 0 ? AppUtil.getFirstLetter(((Contact) contactList.get(i - 1)).pinyin) : " ";

                    if (!previousLetter.equals(currentLetter)) {
                        String letter = AppUtil.getFirstLetter(((Contact) contactList.get(i)).pinyin);

                        this.letterPositions.put(letter, Integer.valueOf(i));
                        this.letterSections[i] = letter;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * The index is always rebuilt before the adapter is told to redraw, so letter lookups match
	 * the rows on screen.
	 */
	final void refreshContacts() {
        try {
            if (this.contactAdapter == null) {
                buildLetterIndex(this.filteredContacts);
                this.contactAdapter = new AddGroupMemberAdapter(this);
                this.contactList.setAdapter(this.contactAdapter);
            } else {
                buildLetterIndex(this.filteredContacts);

                this.contactAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
