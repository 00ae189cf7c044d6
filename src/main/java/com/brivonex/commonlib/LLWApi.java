package com.brivonex.commonlib;

import org.json.JSONObject;

public class LLWApi {

    /**
     * The answer of an SDK call to the game: ret and its data, or an error.
     */
    public interface LLWCallback {
        void onFinished(int ret, JSONObject result);

        void onError(String error);
    }
}
