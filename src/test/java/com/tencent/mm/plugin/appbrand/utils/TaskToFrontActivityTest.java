/*
 * Robolectric tests of TaskToFrontActivity and its numbered subclasses. The tests check that a
 * subclass finishes itself when set up, that findTaskAffinity maps each mini-program container
 * activity to the subclass with the matching number and maps anything else to null, and that each
 * matched pair shares one task affinity in the manifest. That affinity must differ across
 * containers and from the package name.
 */
package com.tencent.mm.plugin.appbrand.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.PackageManager;


import com.tencent.luggage.wxa.standalone_open_runtime.container.WxaContainerActivity0;
import com.tencent.luggage.wxa.standalone_open_runtime.container.WxaContainerActivity1;
import com.tencent.luggage.wxa.standalone_open_runtime.container.WxaContainerActivity2;
import com.tencent.luggage.wxa.standalone_open_runtime.container.WxaContainerActivity3;
import com.tencent.luggage.wxa.standalone_open_runtime.container.WxaContainerActivity4;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class TaskToFrontActivityTest {

    /**
     * setup runs create, start and resume, so isFinishing being true shows the activity finished
     * itself during that lifecycle without any outside call.
     */
    @Test
    public void finishesOnResume() {
        TaskToFrontActivity2 activity = Robolectric.buildActivity(TaskToFrontActivity2.class).setup().get();
        assertTrue(activity.isFinishing());
    }

    /**
     * Containers 0 and 3 map to subclasses 0 and 3. The application object, which is not a
     * container, maps to null.
     */
    @Test
    public void findTaskAffinityMapsContainersOnly() {
        Activity container0 = Robolectric.buildActivity(WxaContainerActivity0.class).get();
        Activity container3 = Robolectric.buildActivity(WxaContainerActivity3.class).get();
        assertEquals(TaskToFrontActivity0.class, TaskToFrontActivity.findTaskAffinity(container0));
        assertEquals(TaskToFrontActivity3.class, TaskToFrontActivity.findTaskAffinity(container3));
        assertNull(TaskToFrontActivity.findTaskAffinity(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void eachTaskToFrontActivityCarriesItsContainersAffinity() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        Set<String> affinities = new HashSet<>();
        for (Class<? extends Activity> c : List.of(WxaContainerActivity0.class, WxaContainerActivity1.class, WxaContainerActivity2.class,
                WxaContainerActivity3.class, WxaContainerActivity4.class)) {
            Activity container = Robolectric.buildActivity(c).get();
            // The container's manifest taskAffinity, read through the package manager.
            String affinity = pm.getActivityInfo(container.getComponentName(), 0).taskAffinity;
            // The subclass found for this container must be declared with the same affinity as the
            // container.
            assertEquals(affinity, pm.getActivityInfo(new ComponentName(container, TaskToFrontActivity.findTaskAffinity(container)), 0).taskAffinity);
            // A false result from add would mean two containers share an affinity, and an affinity
            // equal to the package name would match the app's default task; the affinity string is
            // the failure message.
            assertTrue(affinity, affinities.add(affinity) && !affinity.equals(container.getPackageName()));
        }
    }
}
