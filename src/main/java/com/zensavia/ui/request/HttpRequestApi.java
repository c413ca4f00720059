/*
 * Wraps the SDK's account and payment HTTP calls as static methods. Each one serializes a request
 * bean to JSON, pairs it with the URL in RequestParams, posts it, and translates the reply into
 * listener calls through an anonymous HttpCallback subclass. Each callback lets the base class
 * handle the reply first, then checks the body and turns a null or incomplete body into its own
 * onError. Two order queries poll by scheduling themselves again until the order is confirmed or
 * the round numbered 3 fails. dealRegisterSuccess and dealLoginSuccess turn a finished result into
 * stored credentials, an SDK login notification and two dialogs.
 */
package com.zensavia.ui.request;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.zensavia.sdk.constant.ErrorCodeConstants;
import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.core.model.result.UserInfo;
import com.zensavia.sdk.helper.ResultListenerHelper;
import com.zensavia.sdk.utils.GsonUtils;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.sdk.utils.SdkUtils;
import com.zensavia.ui.bean.base.BaseRequestBean;
import com.zensavia.ui.bean.base.ChannelBaseResultBean;
import com.zensavia.ui.bean.http.login.LoginResultBean;
import com.zensavia.ui.bean.http.logout.LogoutRequestBean;
import com.zensavia.ui.bean.http.logout.LogoutResultBean;
import com.zensavia.ui.bean.http.pay.ChannelOrderPayRequestBean;
import com.zensavia.ui.bean.http.pay.QueryOrderRequestBean;
import com.zensavia.ui.bean.http.pay.QueryOrderResultBean;
import com.zensavia.ui.bean.http.register.RegisterOneResultBean;
import com.zensavia.ui.bean.http.register.RegisterResultBean;
import com.zensavia.ui.bean.http.register.RegisterUserNameRequestBean;
import com.zensavia.ui.helper.DialogHelper;
import com.zensavia.ui.helper.LoginHelper;
import com.zensavia.ui.listener.ChannelPayQueryListener;
import com.zensavia.ui.listener.LogoutListener;
import com.zensavia.ui.listener.QueryOrderListener;
import com.zensavia.ui.listener.RegisterCallback;
import com.zensavia.ui.listener.RegisterOneCallback;
import com.zensavia.ui.request.callback.HttpCallback;
import com.prirarex.request.HttpRequest;
import com.prirarex.request.listener.OnHttpListener;
import com.prirarex.request.mode.HttpParams;

/**
 * Holds only static methods and no fields; every request method takes the Activity that the HTTP
 * builder is started from.
 */
public final class HttpRequestApi {

    /**
     * Turns a registration result into a UserInfo marked as not login mode and saves the token, id
     * and member id through LoginHelper. It then notifies the SDK result listener and opens the
     * notice and identity dialogs on the SDK's current activity. Precondition: the bean's mobile
     * and idcard must be non-null, because equals is called on them directly.
     */
    public static void dealRegisterSuccess(RegisterResultBean bean) {
        UserInfo userInfo = new UserInfo();
        userInfo.userToken = bean.getCp_user_token();
        userInfo.userId = bean.getMem_id();
        userInfo.isLoginMode = false;
        // Mobile "1" means a phone is bound, and idcard "0" means the real-name check is still
        // needed; that flag is passed on to showIdentityDialog below.
        userInfo.isBindingMobile = bean.getMobile().equals("1");
        userInfo.isNeedRealName = bean.getIdcard().equals("0");
        userInfo.userfrom = SdkConstants.userfrom;
        LoginHelper.saveUserToken(bean.getCp_user_token());
        // saveUserId stores getId(), which is a different field from the member id that
        // UserInfo.userId carries and saveUserMemId stores.
        LoginHelper.saveUserId(bean.getId());
        LoginHelper.saveUserMemId(bean.getMem_id());
        // The three saves run before loginSuccess, so they have already happened by the time the
        // SDK listener is notified.
        ResultListenerHelper.loginSuccess(userInfo);
        DialogHelper.showNoticeDialog(Sdk.getInstance().getActivity(), SdkConstants.noticeInfo);
        DialogHelper.showIdentityDialog(Sdk.getInstance().getActivity(), userInfo.isNeedRealName);
        SdkLogUtils.i("HttpRequestApi", "dealRegisterSuccess");
    }

    /**
     * Follows the same steps as dealRegisterSuccess, but sets login mode and copies the profile
     * fields. A non-empty userfrom argument wins; null or "" falls back to SdkConstants.userfrom.
     */
    public static void dealLoginSuccess(String userfrom, LoginResultBean bean) {
        UserInfo userInfo = new UserInfo();
        userInfo.userToken = bean.getCp_user_token();
        userInfo.userId = bean.getMem_id();
        userInfo.isLoginMode = true;
        userInfo.isBindingMobile = bean.getMobile().equals("1");
        userInfo.isNeedRealName = bean.getIdcard().equals("0");
        userInfo.nickname = bean.getNickname();
        userInfo.portrait = bean.getPortrait();
        userInfo.sex = bean.getSex();
        userInfo.city = bean.getCity();
        userInfo.province = bean.getProvince();
        userInfo.country = bean.getCountry();
        userInfo.birthdate = bean.getYear();
        if (!TextUtils.isEmpty(userfrom)) {
            userInfo.userfrom = userfrom;
        } else {
            userInfo.userfrom = SdkConstants.userfrom;
        }
        LoginHelper.saveUserToken(bean.getCp_user_token());
        LoginHelper.saveUserId(bean.getId());
        LoginHelper.saveUserMemId(bean.getMem_id());
        ResultListenerHelper.loginSuccess(userInfo);
        DialogHelper.showNoticeDialog(Sdk.getInstance().getActivity(), SdkConstants.noticeInfo);
        DialogHelper.showIdentityDialog(Sdk.getInstance().getActivity(), userInfo.isNeedRealName);
        SdkLogUtils.i("HttpRequestApi", "dealLoginSuccess");
    }

    /**
     * Sends a fire-and-forget report: the fields are posted as form parameters, and async receives
     * null instead of a callback, so the caller never hears whether the report succeeded. The
     * "other" field carries the JSON of a freshly built BaseRequestBean alongside the four given
     * strings.
     */
    public static void reportErrorLog(Activity activity, String errorMsg, String errorCode, String remarks, String requestUrl) {
        String url = ApiUrls.getGameLogUrl();
        HttpParams httpParams = new HttpParams();
        httpParams.put("errorMsg", errorMsg);
        httpParams.put("errorCode", errorCode);
        httpParams.put("remarks", remarks);
        httpParams.put("requestUrl", requestUrl);
        httpParams.put("other", GsonUtils.getGson().toJson(new BaseRequestBean()));
        HttpRequest.post(activity).url(url).params(httpParams).async(null);
        SdkLogUtils.i("HttpRequestApi", "reportErrorLog");
    }

    /**
     * The local logout happens before the request is sent. The stored login is cleared and the
     * floating view hidden, so the client is logged out even when the server call fails; the
     * listener then reports only the server's answer.
     */
    public static void logout(final Activity activity, int type, final LogoutListener logoutListener, final OnHttpListener onHttpListener) {
        LogoutRequestBean requestBean = new LogoutRequestBean();
        requestBean.setType(type);
        final String url = ApiUrls.getLogoutUrl();
        RequestParams params = new RequestParams(url, GsonUtils.getGson().toJson(requestBean));
        LoginHelper.clearLogin();
        Sdk.getInstance().hiddenFloatView();
        SdkLogUtils.i("HttpRequestApi", "logout");
        // Any successful reply, whatever its body, reaches logoutListener.onSuccess; errors pass
        // through the base class first.
        HttpRequest.post(activity).url(url).params(params.params).async(new HttpCallback<LogoutResultBean>(url, params.requestData, onHttpListener) {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                logoutListener.onSuccess();
                SdkLogUtils.i("HttpRequestApi", "logout onSuccess");
            }

            @Override
            public void onError(int code, Exception e) {
                super.onError(code, e);
                logoutListener.onFailed(code, e.getMessage());
                SdkLogUtils.i("HttpRequestApi", "logout onSuccess");
            }
        });
    }

    /**
     * Sends a plain BaseRequestBean and hands any non-null result to registerOneCallback; a null
     * body is turned into a data-empty error.
     */
    public static void getRegisterOne(final Activity activity, final RegisterOneCallback registerOneCallback, final OnHttpListener onHttpListener) {
        BaseRequestBean requestBean = new BaseRequestBean();
        final String url = ApiUrls.getRegisterOneUrl();
        RequestParams params = new RequestParams(url, GsonUtils.getGson().toJson(requestBean));
        SdkLogUtils.i("HttpRequestApi", "getRegisterOne");
        HttpRequest.post(activity).url(url).params(params.params).async(new HttpCallback<RegisterOneResultBean>(url, params.requestData, onHttpListener) {
            @Override
            public void onSuccess(Object o) {
                RegisterOneResultBean bean = (RegisterOneResultBean) o;
                super.onSuccess(bean);
                if (bean != null) {
                    registerOneCallback.onSuccess(bean);
                    SdkLogUtils.i("HttpRequestApi", "getRegisterOne onSuccess");
                } else {
                    onError(ErrorCodeConstants.CODE_ERROR_DATA_EMPTY, new Exception("数据为空"));
                }
            }

            @Override
            public void onError(int code, Exception e) {
                super.onError(code, e);
                registerOneCallback.onFailed(code, e.getMessage());
                SdkLogUtils.i("HttpRequestApi", "getRegisterOne onFailed");
            }
        });
    }

    /**
     * A null or empty password is replaced by SdkUtils.createNumberRandom(8) before the request is
     * built, and the introducer is always sent as an empty string. Success requires a non-empty
     * cp_user_token in the reply.
     */
    public static void submitRegister(final Activity activity, final String username, String password, final RegisterCallback callback, final OnHttpListener onHttpListener) {
        RegisterUserNameRequestBean requestBean = new RegisterUserNameRequestBean();
        requestBean.setUsername(username);
        if (!TextUtils.isEmpty(password)) {
            requestBean.setPassword(password);
        } else {
            requestBean.setPassword(SdkUtils.createNumberRandom(8));
        }
        requestBean.setIntroducer("");
        final String url = ApiUrls.getRegisterUrl();
        RequestParams params = new RequestParams(url, GsonUtils.getGson().toJson(requestBean));
        SdkLogUtils.i("HttpRequestApi", "submitRegister");
        HttpRequest.post(activity).url(url).params(params.params).async(new HttpCallback<RegisterResultBean>(url, params.requestData, onHttpListener) {
            @Override
            public void onSuccess(Object o) {
                RegisterResultBean bean = (RegisterResultBean) o;
                super.onSuccess(bean);
                if (bean != null && (!TextUtils.isEmpty(bean.getCp_user_token()))) {
                    // The callback receives the password that was sent, the generated one when the
                    // caller gave none.
                    callback.onSuccess(username, requestBean.getPassword(), bean);
                    SdkLogUtils.i("HttpRequestApi", "submitRegister onSuccess");
                } else {
                    onError(ErrorCodeConstants.CODE_ERROR_DATA_EMPTY, new Exception("数据为空"));
                }
            }

            @Override
            public void onError(int code, Exception e) {
                super.onError(code, e);
                callback.onFailed(code, e.getMessage());
                SdkLogUtils.i("HttpRequestApi", "submitRegister onFailed");
            }
        });
    }

    /**
     * Polls the order status. Status "2" means paid and goes to the listener; any other status
     * schedules the same query again one second later with retryCount + 1, until a reply with
     * retryCount equal to 3 becomes a pay-fail error. Starting at 0 gives at most four queries (0,
     * 1, 2, 3) about one second apart before onFailed. A null body or a transport error ends
     * polling at once.
     */
    public static void queryPayOrder(final Activity activity, final String orderId, final QueryOrderListener queryOrderListener, final int retryCount, final OnHttpListener onHttpListener) {
        QueryOrderRequestBean requestBean = new QueryOrderRequestBean();
        requestBean.setOrder_id(orderId);
        final String url = ApiUrls.getQueryOrderUrl();
        RequestParams params = new RequestParams(url, GsonUtils.getGson().toJson(requestBean));
        SdkLogUtils.i("HttpRequestApi", "payQuery");
        // The builder's retryCount(2) is a separate setting of the HTTP library and is independent
        // of the retryCount parameter that counts polling rounds.
        HttpRequest.post(activity).url(url).params(params.params).retryCount(2).async(new HttpCallback<QueryOrderResultBean>(url, params.requestData, onHttpListener) {
            @Override
            public void onSuccess(Object o) {
                QueryOrderResultBean bean = (QueryOrderResultBean) o;
                super.onSuccess(bean);
                if (bean != null) {
                    if ("2".equals(bean.getStatus())) {
                        queryOrderListener.onSuccess(bean);
                        SdkLogUtils.i("HttpRequestApi", "payQuery onSuccess");
                    } else {
                        // This is checked only after an unpaid reply, so the round numbered 3
                        // still sends its query before failing.
                        if (retryCount == 3) {
                            onError(ErrorCodeConstants.CODE_ERROR_PAY_FAIL, new Exception("支付失败"));
                        } else {
                            // Order not paid yet: query again after one second
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    SdkLogUtils.i("HttpRequestApi", "payQuery retry：" + retryCount);
                                    queryPayOrder(activity, orderId, queryOrderListener, retryCount + 1, onHttpListener);
                                }
                            }, 1000);
                        }
                    }
                } else {
                    onError(ErrorCodeConstants.CODE_ERROR_DATA_EMPTY, new Exception("数据为空"));
                }
            }

            @Override
            public void onError(int code, Exception e) {
                super.onError(code, e);
                queryOrderListener.onFailed(code, e.getMessage());
                SdkLogUtils.i("HttpRequestApi", "payQuery onFailed");
            }
        });
    }

    /**
     * Uses the same polling scheme as queryPayOrder, but resends the caller's request bean
     * unchanged on each round, treats status "1" as paid, and sets no library retry count. The
     * listener is reused across rounds, and only the last round calls onPaySuccess or onFailed.
     */
    public static void queryChannelPay(final Activity activity, final ChannelOrderPayRequestBean requestBean, final ChannelPayQueryListener channelPayListener, final int retryCount, final OnHttpListener onHttpListener) {
        final String url = ApiUrls.getQueryChannelOrderUrl();
        RequestParams params = new RequestParams(url, GsonUtils.getGson().toJson(requestBean));
        SdkLogUtils.i("HttpRequestApi", "channelPayQuery");
        HttpRequest.post(activity).url(url).params(params.params).async(new HttpCallback<ChannelBaseResultBean>(url, params.requestData, onHttpListener) {
            @Override
            public void onSuccess(Object o) {
                ChannelBaseResultBean bean = (ChannelBaseResultBean) o;
                super.onSuccess(bean);
                if (bean != null) {
                    if ("1".equals(bean.getStatus())) {
                        channelPayListener.onPaySuccess();
                        SdkLogUtils.i("HttpRequestApi", "channelPayQuery onSuccess");
                    } else {
                        if (retryCount == 3) {
                            // With retryCount at 3, the unconfirmed payment becomes a pay-fail
                            // error routed through this callback's onError to
                            // channelPayListener.onFailed.
                            onError(ErrorCodeConstants.CODE_ERROR_PAY_FAIL, new Exception("支付失败"));
                        } else {
                            // Payment not confirmed yet: query again after one second
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    SdkLogUtils.i("HttpRequestApi", "channelPayQuery retry：" + retryCount);
                                    queryChannelPay(activity, requestBean, channelPayListener, retryCount + 1, onHttpListener);
                                }
                            }, 1000);
                        }
                    }
                } else {
                    onError(ErrorCodeConstants.CODE_ERROR_DATA_EMPTY, new Exception("数据为空"));
                }
            }

            @Override
            public void onError(int code, Exception e) {
                super.onError(code, e);
                channelPayListener.onFailed(code, e.getMessage());
                SdkLogUtils.i("HttpRequestApi", "channelPayQuery onFailed");
            }
        });
    }
}
