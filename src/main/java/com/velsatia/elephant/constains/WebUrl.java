/*
 * Holds the HTTP addresses the app calls, as string constants built at class initialization by
 * joining one base address with a fixed path. Every constant depends on HTTP, so the base must end
 * with a slash for the joined strings to form valid addresses. Every METHOD_ constant's path
 * starts with api/dailian/, while most H5_ paths start with app/. The paths group by area, such as
 * account, order, soldier, publisher, finance, bank and activity. Some pairs resolve to the same
 * address: METHOD_CHECK_VERIFICATION_HOME and METHOD_CHECKCODE, and METHOD_OFFLINE_LOG and
 * METHOD_DELETE_OFFLINE_LOG.
 */
package com.velsatia.elephant.constains;

/**
 * Only static final fields are declared, so callers read them through the class and never need an
 * instance. All values are computed once, when WebUrl is first initialized. Changing the system
 * property after that point leaves every string here unchanged for the rest of the process.
 */
public class WebUrl {

    public static final String HTTP = System.getProperty("elephant.api", "http://www.api-host.example/");

    //弹窗的广告地址
    public static final String H5_ACTIVITY = HTTP + "api/dailian/activity/activity_view";
    // 发单协议
    public static final String H5_PUB = HTTP + "api/dailian/publish_agreement";
    // 帮助
    public static final String H5_HELP = HTTP + "app/help";
    //     合伙人升级规则
    public static final String H5_RULE = HTTP + "app/rule";
    // 关于我们
    public static final String H5_ABOUT_US = HTTP + "app/about_us";
    // 活动记录
    public static final String H5_ACTIVITY_RULE = HTTP + "app/activity_rule";
    //邀请
    public static final String H5_INVITE = HTTP + "app/invite";
    //说明
    public static final String H5_TRANSFER = HTTP + "app/transfer";


    //    快码认证地址获取
    public static final String METHOD_CHECK_VERIFICATION_HOME = HTTP + "api/dailian/check_verification";
    //    快码认证成功接口
    public static final String METHOD_CHECK_VERIFICATION = HTTP + "api/dailian/user/check_verification";
    //    校验验证码
    public static final String METHOD_CHECKCODE = HTTP + "api/dailian/check_verification";

    //抢单厅
    public static final String METHOD_HALLLIST = HTTP + "api/dailian/home/hall";
    //图形验证码
    public static final String METHOD_IMG_CAPTCHA = HTTP + "api/dailian/captcha";
    //发送验证码
    public static final String METHOD_SENDCODE = HTTP + "api/dailian/home/send_verification";

    //注册
    public static final String METHOD_REGISTER = HTTP + "api/dailian/account/register";
    //登录
    public static final String METHOD_LOGIN = HTTP + "api/dailian/account/login";
    //    cancle order exception 取消异常接口
    public static final String METHOD_CANCLE_EXCEPTION = HTTP + "api/dailian/soldier/cancel_exception";
    //撤回申诉
    public static final String METHOD_CANCLE_EXAMINE = HTTP + "api/dailian/soldier/cancel_examine";
    //申诉
    public static final String METHOD_EXAMINE = HTTP + "api/dailian/soldier/examine";
    //重置密码忘记密码
    public static final String METHOD_RESETPASSWORD = HTTP + "api/dailian/account/reset_password";
    //    异常单
    public static final String METHOD_EXCEPTION = HTTP + "api/dailian/soldier/exception";
    //帮助中心列表接口
    public static final String METHOD_HELP_LISTS = HTTP + "api/dailian/help_list";
    //修改个人资料
    public static final String METHOD_CHANGEINFO = HTTP + "api/dailian/user/change_info";
    //确认接单
    public static final String METHOD_HANDLE = HTTP + "api/dailian/soldier/handle";
    //接单检查
    public static final String METHOD_CHECK_ORDER = HTTP + "api/dailian/soldier/handle_check";
    //订单详情
    public static final String METHOD_ORDERDETAIL = HTTP + "api/dailian/order/detail";
    //申请撤单/异常单的第一步提交
    public static final String METHOD_REVOCATION = HTTP + "api/dailian/order/revocation";
    //    集中口令
    public static final String METHOD_SERVICECODE = HTTP + "api/dailian/order/server_code";
    //    牛人公告
    public static final String METHOD_HELP_ANNOUNCE = HTTP + "api/dailian/announce";
    //    客服申请接口
    public static final String METHOD_KF = HTTP + "api/dailian/order/kf_apply";

    //段位类型
    public static final String METHOD_GRADE = HTTP + "api/dailian/order/type_code";
    //    注册的信息
    public static final String METHOD_REGISTER_INFO = HTTP + "api/dailian/account/register_info";
    //    个人中心数据请求
    public static final String METHOD_GETINFO = HTTP + "api/dailian/account/info";
    //    修改密码
    public static final String METHOD_LOGINPW = HTTP + "api/dailian/account/change_password";
    //    设置备注
    public static final String METHOD_SETNOTE = HTTP + "api/dailian/soldier/set_note";
    //    段位信息
    public static final String METHOD_DAN_INFO = HTTP + "api/dailian/order/dan_info";
    //    修改头像
    public static final String METHOD_HEAD_PIC = HTTP + "api/dailian/user/head_pic";
    //    星等
    public static final String METHOD_STAR = HTTP + "api/dailian/soldier/star";
    //    消息列表
    public static final String METHOD_MESSAGELIST = HTTP + "api/dailian/order/message_list";
    //    冻结记录
    public static final String METHOD_LOCK = HTTP + "api/dailian/finance/lock_record";
    //进度信息列表
    public static final String METHOD_PROLIST = HTTP + "api/dailian/order/progress_list";
    //    余额
    public static final String METHOD_FINANCE = HTTP + "api/dailian/finance/money_record";
    //充值记录
    public static final String METHOD_CHARGE = HTTP + "api/dailian/finance/charge_record";
    //提现记录
    public static final String METHOD_CASE = HTTP + "api/dailian/finance/cash_record";
    //发消息
    public static final String METHOD_SENDMESSAGE = HTTP + "api/dailian/order/message_create";
    //上传进度截图
    public static final String METHOD_UPLOADPIC = HTTP + "api/dailian/order/progress_create";
    //    设置交易密码
    public static final String METHOD_SETPAYPW = HTTP + "api/dailian/user/set_pay_pwd";
    //重置支付密码
    public static final String METHOD_RESET_PAY_PW = HTTP + "api/dailian/user/reset_payword";

    //发单
    public static final String METHOD_PUB_ORDER = HTTP + "api/dailian/publisher/create";
    //提交计算过程
    public static final String METHOD_PUB_CALCULATE = HTTP + "api/dailian/publisher/calculate";
    //    发单平台
    public static final String METHOD_PUB_SERVER_CODE = HTTP + "api/dailian/server/server_code";

    //    修改支付密码
    public static final String METHOD_RESETPAYPW = HTTP + "api/dailian/user/change_pay_pwd";

    //    发单平台获取单子列表
    public static final String METHOD_PUB_LIST = HTTP + "api/dailian/publisher/my";


    //客服撤单
    public static final String METHOD_KF_REVOCATION = HTTP + "api/dailian/order/kf_revocation";
    //   取消撤单
    public static final String METHOD_CANCLE_REVOCATION = HTTP + "api/dailian/order/cancel_revocation";
    //    同意撤单
    public static final String METHOD_AGREEREVOCATION = HTTP + "api/dailian/order/agree_revocation";
    //    发单平台获取condition
    public static final String METHOD_PUB_CREATE_CONDITION = HTTP + "api/dailian/publisher/create_condition";
    //    获取兼职单的所有接口
    public static final String METHOD_ORDERLIST = HTTP + "api/dailian/soldier/my";
    //    商家修改密码
    public static final String METHOD_PUB_CHANGE_ACCOUNT_PW = HTTP + "api/dailian/publisher/change_account";
    //    编辑发单
    public static final String METHOD_PUB_EDIT_ORDER = HTTP + "api/dailian/publisher/edit";
    //订单解锁
    public static final String METHOD_PUB_UNLOCK = HTTP + "api/dailian/publisher/unlock";
    //订单锁定
    public static final String METHOD_PUB_LOCK = HTTP + "api/dailian/publisher/lock";
    //订单异常
    public static final String METHOD_PUB_KF = HTTP + "api/dailian/publisher/kf";
    //订单撤回
    public static final String METHOD_PUB_REVOCATRION = HTTP + "api/dailian/publisher/revocation";
    //订单通过
    public static final String METHOD_PUB_OVER_ORDER = HTTP + "api/dailian/publisher/over";
    //删单
    public static final String METHOD_PUB_DELETE_ORDER = HTTP + "api/dailian/publisher/delete";
    //加时
    public static final String METHOD_PUB_ADD_TIME = HTTP + "api/dailian/publisher/add_time";
    //将订单加钱
    public static final String METHOD_PUB_ADD_MONEY = HTTP + "api/dailian/publisher/add_money";
    //标星
    public static final String METHOD_PUB_STAR = HTTP + "api/dailian/publisher/star";
    //添加备注
    public static final String METHOD_PUB_SETNOTE = HTTP + "api/dailian/publisher/set_note";
    //    邀请信息
    public static final String METHOD_ACCOUNT_INVITE_INFO = HTTP + "api/dailian/account/invite_info";
    //    邀请订单
    public static final String METHOD_ACCOUNT_INVITE_ORDER = HTTP + "api/dailian/account/invite_order";
    //    邀请排行
    public static final String METHOD_ACCOUNT_INVITE_RANK = HTTP + "api/dailian/account/invite_rank";
    public static final String METHOD_ACCOUNT_INVITE_STATISTICS = HTTP + "api/dailian/account/invite_statistics";
    //    开通银行卡
    public static final String METHOD_BANK_CREATE = HTTP + "api/dailian/bank/create";
    //编辑银行卡
    public static final String METHOD_BANK_EDIT = HTTP + "api/dailian/bank/edit";
    //    删除银行卡
    public static final String METHOD_BANK_DELETE = HTTP + "api/dailian/bank/delete";
    //    提现
    public static final String METHOD_BANK_WITHDROW = HTTP + "api/dailian/finance/withdraw";
    //    充值
    public static final String METHOD_BANK_CHARGE = HTTP + "api/dailian/finance/charge";
    //获取银行卡列表
    public static final String METHOD_BANK_LIST = HTTP + "api/dailian/bank/lists";
    //   获取系统信息
    public static final String METHOD_SYSTEM_INFO = HTTP + "api/dailian/system_info";
    //校验姓名
    public static final String METHOD_BANK_REALNAME = HTTP + "api/dailian/user/validate_truename";
    public static final String METHOD_VALIDATE_CHILD = HTTP + "api/dailian/user/validate_chid";
    //活动
    public static final String METHOD_ACTIVITY_LISTS = HTTP + "api/dailian/activity/lists";
    //实时订单
    public static final String METHOD_ORDER_REAL_TIME = HTTP + "api/dailian/order/real_time";
    //解析
    public static final String METHOD_ORDER_PARSE = HTTP + "api/dailian/order/parse";
    //分享订单
    public static final String METHOD_ORDER_SHARE = HTTP + "api/dailian/order/share";
    //关系分组列表
    public static final String METHOD_GROUP_LIST = HTTP + "api/dailian/relation_group/lists";
    //    开通活动
    public static final String METHOD_ACTIVITY_APPLY = HTTP + "api/dailian/activity/apply";
    //校验密码
    public static final String METHOD_CHECH_ACCOUNT = HTTP + "api/dailian/account/check";
    //反馈记录
    public static final String METHOD_FEEDBACK_LIST = HTTP + "api/dailian/user/feedback_lists";
    //反馈信息详情
    public static final String METHOD_FEEDBACK_DETAIL = HTTP + "api/dailian/user/feedback_detail";
    //开通活动详情
    public static final String METHOD_ACTIVITY_SELECTION = HTTP + "api/dailian/activity/selection";
    //    活动详情
    public static final String METHOD_ACTIVITY_ACTIVITY_H5 = HTTP + "api/dailian/activity/activity_h5";
    //    意见反馈
    public static final String METHOD_FEEDBACK = HTTP + "api/dailian/user/feedback_submit";
    //    普通合伙人申请条件
    public static final String METHOD_GOLDEN_CONDITION = HTTP + "api/dailian/approve/interface";
    //    普通合伙人申请
    public static final String METHOD_GOLDEN_APPLY = HTTP + "api/dailian/approve/apply";
    //     普通合伙人取消申请
    public static final String METHOD_GOLDEN_EXIT = HTTP + "api/dailian/approve/apply_cancel";
    //    个人注册的推送id
    public static final String METHOD_REGISTER_ALI_PUSH = HTTP + "api/dailian/account/register_ali_push";
    //    清除支付密码
    public static final String METHOD_CLEAR_PAY_PW = HTTP + "api/dailian/user/clear_pay_pwd";
    //    退出登录
    public static final String METHOD_LOGIN_OUT = HTTP + "api/dailian/account/logout";
    //    最新版本
    public static final String METHOD_VERSION = HTTP + "api/dailian/version";
    //    登录详情
    public static final String METHOD_LOGIN_STATE = HTTP + "api/dailian/account/socialite_list";
    //    qq解绑
    public static final String METHOD_QQ_UNBIND = HTTP + "api/dailian/account/socialite_unbind";
    //    充值检查
    public static final String METHOD_CHARGE_CHECK = HTTP + "api/dailian/finance/charge_check";
    //    离线日志
    public static final String METHOD_OFFLINE_LOG = HTTP + "api/dailian/account/offline_log";
    //    离线日志
    public static final String METHOD_DELETE_OFFLINE_LOG = HTTP + "api/dailian/account/offline_log";
    //    qq登录 注册
    public static final String METHOD_QQ_LOGIN_REGISTER = HTTP + "api/dailian/account/socialite_login";
    //    qq 绑定
    public static final String METHOD_QQ_BIND = HTTP + "api/dailian/account/socialite_bind";
    //    绑定手机
    public static final String METHOD_BIND = HTTP + "api/dailian/user/bind_mobile";
    //    解绑手机
    public static final String METHOD_UNBIND = HTTP + "api/dailian/user/relieve_mobile";
    //    发短信验证码
    public static final String METHOD_SENDCODE_CODE_SMS = HTTP + "api/dailian/home/send_verify_code_sms";
    //    登陆验证码
    public static final String METHOD_LOGIN_VERIFY_CODE = HTTP + "api/dailian/account/login/verify_code";
}
