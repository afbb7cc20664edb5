package com.tencent.mm.plugin.appbrand.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;


import com.tencent.luggage.wxa.standalone_open_runtime.container.WxaContainerActivity0;
import com.tencent.luggage.wxa.standalone_open_runtime.container.WxaContainerActivity3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TaskToFrontActivityTest {

    @Test
    public void finishesOnResume() {
        TaskToFrontActivity2 activity = Robolectric.buildActivity(TaskToFrontActivity2.class).setup().get();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void findTaskAffinityMapsContainersOnly() {
        Activity container0 = Robolectric.buildActivity(WxaContainerActivity0.class).get();
        Activity container3 = Robolectric.buildActivity(WxaContainerActivity3.class).get();
        assertEquals(TaskToFrontActivity0.class, TaskToFrontActivity.findTaskAffinity(container0));
        assertEquals(TaskToFrontActivity3.class, TaskToFrontActivity.findTaskAffinity(container3));
        assertNull(TaskToFrontActivity.findTaskAffinity(RuntimeEnvironment.getApplication()));
    }
}
