/*
 * Fetches the current time asynchronously from the Date header of an HTTP response.
 * fetchServerTime sends a GET through libGDX Net and reports through the callback: onTimeReceived
 * gets the parsed header value, while a missing header, a failed request or a cancelled one all
 * lead to onFailure. libGDX calls these listener methods off the render thread, so callbacks
 * should not touch rendering state directly.
 */
package com.bradario.dungeon.hud;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.bradario.dungeon.util.DateUtils;

public class ServerTimeFetcher {
    public interface TimeCallback {
        void onTimeReceived(long time);
        void onFailure();
    }

    private static String url = "https://apis.google.com/";
    private static String dateHeader = "date";

    public static void fetchServerTime(final TimeCallback callback) {
        Net.HttpRequest request = new Net.HttpRequest(Net.HttpMethods.GET);
        request.setUrl(url);

        Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse response) {
                String dateStr = response.getHeader(dateHeader);
                // Any response status is accepted as long as the header is present.
                if (dateStr != null) {
                    long serverTime = DateUtils.parse(dateStr);
                    callback.onTimeReceived(serverTime);
                } else {
                    callback.onFailure();
                }
            }

            @Override
            public void failed(Throwable t) {
                callback.onFailure();
            }

            @Override
            public void cancelled() {
                callback.onFailure();
            }
        });
    }
}
