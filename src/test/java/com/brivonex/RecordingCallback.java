package com.brivonex;

import com.brivonex.commonlib.LLWApi;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONObject;

/**
 * The game's side of a callback: keeps each ret it is called back with, in order.
 */
public class RecordingCallback implements LLWApi.LLWCallback {
    public final BlockingQueue<Integer> rets = new LinkedBlockingQueue<>();

    @Override
    public void onFinished(int ret, JSONObject result) {
        rets.add(ret);
    }

    @Override
    public void onError(String error) {
        System.out.println("error: " + error);
    }
}
