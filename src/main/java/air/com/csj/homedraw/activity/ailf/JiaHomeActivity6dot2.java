package air.com.csj.homedraw.activity.ailf;

import air.com.csj.homedraw.activity.mjlfv612.JmmMainActivity;

/**
 * 6.2 版首页入口 (IntentUtil.toJiaHomeActivity6): 与登录后的主界面相同
 */
public class JiaHomeActivity6dot2 extends JmmMainActivity {
}
