/*
 * Validates and converts caller input before SDK operations run. The guard methods check the
 * activity, init state, login state and network, and show a toast naming the first unmet
 * condition. The converters copy PayParams and RoleInfoParams into request beans, and the
 * validators check those beans field by field. Pay validation also trims the price and then
 * validates the embedded role info. The validators report problems by toast and a false return,
 * not by exceptions. A test-pay switch in SdkConstants can override the price and exchange rate
 * before conversion.
 */
package com.zensavia.sdk.helper;

import android.app.Activity;

import com.zensavia.sdk.constant.ErrorCodeConstants;
import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.core.model.param.PayParams;
import com.zensavia.sdk.core.model.param.RoleInfoParams;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.bean.http.pay.CustomPayParamBean;
import com.zensavia.ui.bean.http.roleinfo.CustomRoleInfoBean;
import com.zensavia.ui.helper.CommonHelper;
import com.zensavia.ui.helper.LoginHelper;
import com.zensavia.ui.helper.ToastHelper;

public final class SdkParamHelper {

    /**
     * 初始化代理sdk
     *
     * @param activity
     * @return
     */
    public static boolean initSdk(Activity activity) {
        // 默认启动代理sdk
        Sdk.getInstance().addInitSdk(activity, "zensavia", ErrorCodeConstants.PLUGIN_INIT_SUCCESS);

        // The built-in plugin is first registered as initialized under "zensavia". The result then
        // depends on every other SDK entry the singleton tracks, not only on this one.
        return Sdk.getInstance().isInitAllSdk();
    }

    /**
     * 应用测试支付配置
     *
     * @param payParams
     */
    public static void applyTestPayConfig(PayParams payParams) {
        // The object is changed in place, so this must run before toPayParamBean copies the price
        // and rate; running it afterwards would leave the bean with the caller's values.
        if (payParams != null && SdkConstants.SDK_TEST_PAY) {  // 测试支付时使用测试价格和汇率
            payParams.setPrice(SdkConstants.SDK_TEST_PAY_PRICE);
            payParams.setExchangeRate(SdkConstants.SDK_TEST_PAY_EXCHANGE_RATE);
        }
    }

    /**
     * 检查activity是否为空
     *
     * @param activity
     * @return
     */
    public static boolean checkActivityInitialized(Activity activity) {
        if (activity == null) {
            SdkLogUtils.openE("ZensaVia", "未调用SDK的initActivity()方法");
            ToastHelper.showShortToast("未调用SDK的initActivity()方法");
            return false;
        }
        return true;
    }

    /**
     * 检查渠道插件SDK的前置条件<br/>
     *
     * @param checkInit    是否检查已经初始化
     * @param checkLogin   是否检测已经登录
     * @param checkNetwork 是否检测网络有效
     * @return true 表示满足前置条件，false表示不满足前置条件
     */
    public static boolean checkPreconditions(Activity activity, boolean checkInit, boolean checkLogin, boolean checkNetwork) {
        // Checks run in a fixed order and stop at the first failure, so the user sees one toast.
        // The activity is checked whatever the flags, and a missing login shows a toast without
        // the log line the other failures write.
        if (activity == null) {
            SdkLogUtils.openE("ZensaVia", "未调用SDK的initActivity()方法");
            ToastHelper.showShortToast("未调用SDK的initActivity()方法");
            return false;
        }
        if (checkInit && !Sdk.getInstance().isInitSuccess()) {
            SdkLogUtils.openE("ZensaVia", "未调用SDK的init()方法或初始化失败");
            ToastHelper.showShortToast("未调用SDK的init()方法或初始化失败");
            return false;
        }
        if (checkLogin && !LoginHelper.isLogin()) {
            ToastHelper.showShortToast("未登录，请先登录");
            return false;
        }
        if (checkNetwork && !CommonHelper.isNetWorkConneted(Sdk.getInstance().getApplication())) {
            SdkLogUtils.openE("ZensaVia", "网络连接错误，请检查网络");
            ToastHelper.showShortToast("网络连接错误，请检查网络");
            return false;
        }
        return true;
    }

    /**
     * 检查角色信息
     *
     * @param bean
     * @return
     */
    public static boolean isRoleInfoValid(CustomRoleInfoBean bean) {
        // Only null is rejected, so empty strings pass. Fields are checked in a fixed order, and
        // only the first missing one is named in the toast.
        if (bean == null) {
            ToastHelper.showShortToast("角色信息不能为空");
        } else if (bean.getRole_type() == null) {
            ToastHelper.showShortToast("数据类型不能为空");
        } else if (bean.getServer_id() == null) {
            ToastHelper.showShortToast("服务器id不能为空");
        } else if (bean.getServer_name() == null) {
            ToastHelper.showShortToast("所在服务器名称不能为空");
        } else if (bean.getRole_id() == null) {
            ToastHelper.showShortToast("角色id不能为空");
        } else if (bean.getRole_name() == null) {
            ToastHelper.showShortToast("角色名称不能为空");
        } else if (bean.getParty_name() == null) {
            ToastHelper.showShortToast("工会、帮派名称不能为空");
        } else if (bean.getRole_level() == null) {
            ToastHelper.showShortToast("角色等级不能为空");
        } else if (bean.getRole_vip() == null) {
            ToastHelper.showShortToast("vip等级不能为空");
        } else if (bean.getRole_balence() == null) {
            ToastHelper.showShortToast("用户游戏币余额不能为空");
        } else if (bean.getRolelevel_ctime() == null) {
            ToastHelper.showShortToast("创建角色的时间不能为空");
        } else if (bean.getRolelevel_mtime() == null) {
            ToastHelper.showShortToast("角色等级变化时间不能为空");
        } else {
            return true;
        }
        return false;
    }

    /**
     * 角色信息转成自定义的角色信息<br/>
     *
     * @param roleInfo
     * @return
     */
    public static CustomRoleInfoBean toRoleInfoBean(RoleInfoParams roleInfo, boolean isTestData) {
        // A bean is always returned. If roleInfo is null or a getter throws, the fields not yet
        // copied keep the bean's defaults, and isRoleInfoValid is what catches that.
        CustomRoleInfoBean infoBean = new CustomRoleInfoBean();
        try {
            if (roleInfo != null) {
                infoBean.setRole_type(isTestData ? 1 : roleInfo.getDataType());
                // Both creation and change time become the current time in whole seconds as text;
                // for example, 12345678 ms gives "12345".
                infoBean.setRolelevel_ctime(String.valueOf(System.currentTimeMillis() / 1000));
                infoBean.setRolelevel_mtime(String.valueOf(System.currentTimeMillis() / 1000));
                infoBean.setParty_name(roleInfo.getRolePartyName());
                infoBean.setRole_balence(roleInfo.getRoleBalance());
                infoBean.setRole_id(roleInfo.getRoleId());
                infoBean.setRole_level(roleInfo.getRoleLevel());
                infoBean.setRole_name(roleInfo.getRoleName());
                infoBean.setRole_vip(roleInfo.getRoleVip());
                infoBean.setServer_id(roleInfo.getServerId());
                infoBean.setServer_name(roleInfo.getServerName());
            }
        } catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
        }
        return infoBean;
    }

    /**
     * 检查支付参数
     *
     * @param bean
     * @return
     */
    public static boolean isPayParamValid(CustomPayParamBean bean) {
        // The bean itself must be non-null. Fields are checked in order, and the first null one is
        // named in the toast.
        if (bean.getCp_order_id() == null) {
            ToastHelper.showShortToast("订单号不能为空");
            return false;
        }
        if (bean.getProduct_price() == null) {
            ToastHelper.showShortToast("商品价格不能为空");
            return false;
        }
        if (bean.getProduct_id() == null) {
            ToastHelper.showShortToast("商品id不能为空");
            return false;
        }
        if (bean.getProduct_name() == null) {
            ToastHelper.showShortToast("商品名称不能为空");
            return false;
        }
        if (bean.getExt() == null) {
            ToastHelper.showShortToast("cp扩展参数不能为空");
            return false;
        }
        // Prices with more than two decimals are cut rather than rounded. For example, 6.999 gives
        // a value of about 699.9, the int cast gives 699, and 699 / 100f gives 6.99.
        float value = bean.getProduct_price() * 100;
        if (value - (int) value > 0) {  // 超过两位小数时截断到两位
            bean.setProduct_price((int) value / 100f);
        }
        // Role info is checked last, so a pay bean with all its own fields set still fails when a
        // field of its embedded role info is null.
        return isRoleInfoValid(bean.getRoleinfo());
    }

    /**
     * 支付参数转成自定义支付参数<br/>
     *
     * @param payParams
     * @return
     */
    public static CustomPayParamBean toPayParamBean(PayParams payParams) {
        // A bean is always returned, even for null input or a throwing getter. In that case the
        // fields not yet copied stay unset and fail isPayParamValid.
        CustomPayParamBean bean = new CustomPayParamBean();
        try {
            if (payParams != null) {
                bean.setCp_order_id(payParams.getOrderId());
                bean.setProduct_price(payParams.getPrice());
                bean.setProduct_count(payParams.getCount());
                bean.setProduct_id(payParams.getProductId());
                bean.setProduct_name(payParams.getProductName());
                bean.setProduct_desc(payParams.getProductDesc());
                bean.setExchange_rate(payParams.getExchangeRate());
                bean.setCurrency_name(payParams.getCurrencyName());
                bean.setExt(payParams.getExtension());
                // true is always passed here, so the role type in pay requests is 1 whatever data
                // type the caller set.
                bean.setRoleinfo(toRoleInfoBean(payParams.getRoleInfo(), true));
            }
        } catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
        }
        return bean;
    }
}
