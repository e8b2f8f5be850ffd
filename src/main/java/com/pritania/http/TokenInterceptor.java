/*
 * Builds an OkHttp logging interceptor that logs full request and response bodies and also watches
 * each logged line for the text "token失效", then logs the user in again in the background. A
 * logged-in user is re-authenticated with the stored account details. Otherwise a tourist login is
 * built from the device id and a generated uid. A successful login response rewrites the cached
 * user, token, activity and score, and MyApplication is told to update its activity and score.
 */
package com.pritania.http;

import com.pritania.MyApplication;
import com.pritania.cache.token.SpToken;
import com.pritania.config.Constant;
import com.pritania.core.login.LoginUtil;
import com.pritania.entity.LoginBean;
import com.pritania.plugs.login.ThreePlatformUserInfoEntity;
import com.pritania.util.CommonUtil;
import com.pritania.util.DeviceUtils;
import com.sw.basiclib.cache.active.SpActive;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.cache.user.UserInfoEntity;
import com.sw.basiclib.enums.LoginPlatform;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;

import okhttp3.Call;
import okhttp3.logging.HttpLoggingInterceptor;

public class TokenInterceptor {
    public HttpLoggingInterceptor interceptor() {
        // The lambda runs for every logged line, so the re-login starts from inside the logging of
        // that response. Exceptions are caught and printed, so a failure while building the login
        // does not propagate out of the logger.
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(message -> {
            try {
                if (message.contains("token失效")) {
                    if (SpUser.checkLogin()) {
                        ThreePlatformUserInfoEntity userInfo = new ThreePlatformUserInfoEntity(SpUser.getUserInfo().getUid(), SpUser.getUserInfo().getName(), SpUser.getUserInfo().getIconUrl(), SpUser.getUserInfo().getLoginPlatform());
                        login(userInfo);
                    } else {
                        // The device id takes the slot that the branch above fills with the stored
                        // uid, and the generated uid takes the name slot.
                        login(new ThreePlatformUserInfoEntity(DeviceUtils.getDeviceId(MyApplication.getAppContext()), CommonUtil.genUid(), Constant.URL_DEFAULT_DEAD, LoginPlatform.Tourist));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // Lower levels do not log bodies, so a marker carried only in a response body would not be
        // seen and no re-login would start.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return interceptor;
    }

    private void login(ThreePlatformUserInfoEntity entity) {
        // Posts to app/appLogin with parameters built by LoginUtil. The error callback is empty,
        // so a failed re-login leaves the cached user, token, activity and score unchanged.
        MyHttpUtil.post("app/appLogin", LoginUtil.getLoginParameter(entity, MyApplication.getAppContext())).execute(new ClassCallBack<Result<LoginBean>>() {
            @Override
            public void onResponse(Result<LoginBean> response, int id) {
                // Only result code 1 is handled, and a null body stores nothing.
                if (response.getResultCode() == 1) {
                    if (response.getResultBody() != null) {
                        // The icon URL and platform come from the entity used for the request, not
                        // from the response, so the stored user keeps what the re-login was built
                        // with.
                        SpUser.saveUserInfo(new UserInfoEntity(
                                response.getResultBody().getUserId(),
                                response.getResultBody().getUid(),
                                response.getResultBody().getRegTime(),
                                response.getResultBody().getName(),
                                response.getResultBody().getTelephone(),
                                entity.getIconUrl(),
                                entity.getLoginPlatform()
                        ));

                        // Activity and score are each saved before the matching MyApplication
                        // update is called.
                        SpToken.saveToken(response.getResultBody().getToken());
                        SpActive.saveActive(response.getResultBody().getActivity());
                        MyApplication.updateActive();
                        SpScore.saveScore(response.getResultBody().getIntegral());
                        MyApplication.updateScore();
                    }

                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }
}
