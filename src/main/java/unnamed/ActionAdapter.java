package unnamed;

/**
 * 对话框内控件使用的动作适配器
 */
public class ActionAdapter extends BaseAction {
}
