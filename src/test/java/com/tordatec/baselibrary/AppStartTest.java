/*
 * Checks under Robolectric that the running application is a BaseApplication and that its start
 * fills AppManager's three mask lists and posts the camera picture-in-picture change flag.
 */
package com.tordatec.baselibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tordatec.baselibrary.applications.BaseApplication;
import com.tordatec.baselibrary.livedatabus.LiveDataBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import manager.AppManager;
import maskres.MaskResources;
import resources.FrameResources;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartRunsEveryModuleAndPublishesTheMaskLists() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApplication);
        List<Boolean> videopipChanges = new ArrayList<>();
        // observeForever also delivers a value set before registering, so an early flag is not
        // missed.
        LiveDataBus.get().with("key_VideopipListChange", Boolean.class).observeForever(videopipChanges::add);
        AppManager manager = AppManager.getInstance();
        // Up to 300 rounds of 10 ms, about three seconds; idling the main looper runs the
        // main-thread delivery of init's results.
        for (int i = 0; i < 300 && (videopipChanges.isEmpty() || manager.getMaskList().isEmpty()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(videopipChanges.contains(true));
        assertEquals(MaskResources.frameIds.length, manager.getEntityList().size());
        assertEquals(FrameResources.FRAMES.length, manager.getMaskEntities().size());
        assertEquals(MaskResources.iconResIds.length, manager.getMaskList().size());
        // Ids are indexes, so the third mask has id 2.
        assertEquals(2, manager.getMaskList().get(2).getEntityId());
    }
}
