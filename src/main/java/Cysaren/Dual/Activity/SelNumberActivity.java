package Cysaren.Dual.Activity;
// SHELL: compile-only placeholder, to be replaced
public class SelNumberActivity extends BaseActivity {
}
