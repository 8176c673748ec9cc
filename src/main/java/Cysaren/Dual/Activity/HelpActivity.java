package Cysaren.Dual.Activity;
// SHELL: compile-only placeholder, to be replaced
public class HelpActivity extends BaseActivity {
}
