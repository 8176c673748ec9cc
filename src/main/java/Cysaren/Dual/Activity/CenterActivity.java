package Cysaren.Dual.Activity;
// SHELL: compile-only placeholder, to be replaced
import java.util.ArrayList;
public class CenterActivity extends BaseActivity {
	ArrayList menuItems = new ArrayList();
}
