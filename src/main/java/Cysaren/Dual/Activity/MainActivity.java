package Cysaren.Dual.Activity;
// SHELL: compile-only placeholder, to be replaced
import android.widget.ImageView;
public class MainActivity extends BaseTabActivity {
	static ImageView keypadIcon;
	static Keypad getKeypad() { return null; }
	static final class Keypad { void hide() {} }
}
