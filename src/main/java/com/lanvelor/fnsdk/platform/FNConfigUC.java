/*
 * Public static settings for the platform channel: FN identifiers, numeric merchant, service and
 * game numbers, in-game feature flags, screen orientation, the payment notify URL, and the
 * role-data and paid-game switches. None are final, so other code can overwrite any of them at
 * runtime.
 */
package com.lanvelor.fnsdk.platform;

public class FNConfigUC {

    public static String VERSION = "9.8.3.0";

    public static String fn_gameId = "YOUR_FN_GAME_ID";       //游戏id
    public static String fn_platformId = "5";      //平台id
    public static String fn_platformTag = "uc";     //标记

    public static int cpId = 0;       //商户号/开发者号
    public static int serverId = 0;       //服务号/计费号
    public static int gameId = 0;       //游戏号

    public static boolean DEBUG_MODE = false;       //游戏内debug
    public static boolean SUPPORT_CHARGE_HISTORY = true;        //支持查询订单
    public static boolean SHOW_CHANGE_ACCOUNT = false;       //在popWin中显示游戏内切换账号按钮
    public static int SCREEN_ORIENTATION = 1;     //横屏1 竖屏0
    public static boolean needInitDelay = false;  //是否需要延迟初始化

    public static String notifyUrl = "https://fnsdk.example/zmxyzlyhjp/uc/pay.php"; //notifyUrl

    public static boolean isSubmitRoleInfoByServer = true; //是否使用服务端回传角色数据
    public static boolean isPaidGame = false;  //app是否为付费游戏
}
