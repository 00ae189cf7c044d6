/*
 * Checks that LLWEventDefine.getMethodName maps event ids to call names: the show-video,
 * hide-native, device-info and Douyin-jump ids each get their name, while the set-user-id id maps
 * to null.
 */
package com.brivonex.define;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LLWEventDefineTest {
    @Test
    public void getMethodNameNamesTheCallOfAnId() {
        assertEquals("showVideo", LLWEventDefine.getMethodName(LLWEventDefine.DOSHOWVIDEO));
        assertEquals("hideNative", LLWEventDefine.getMethodName(LLWEventDefine.DOHIDENATIVE));
        assertEquals("deviceInfo", LLWEventDefine.getMethodName(LLWEventDefine.DEVICEINFO));
        assertEquals("jumpToDouyin", LLWEventDefine.getMethodName(LLWEventDefine.JUMPTODOUYIN));
        // An id with no mapped name gives null instead of throwing.
        assertNull(LLWEventDefine.getMethodName(LLWEventDefine.DOSETUSERID));
    }
}
