/*
 * Clicks each menu tag through the view model's listener. Each click must post a ScreenEvent whose
 * target follows the tag's place in the list, and must close the bottom sheet the view model
 * holds. A small subscriber collects the targets on the default event bus from register to
 * unregister.
 */
package app.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import app.dialog.MenuViewModel;
import app.events.ScreenEvent;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MenuClickListenerTest {

    public static final class Screens {
        public final List<Integer> targets = new ArrayList<>();

        @Subscribe
        public void onScreen(ScreenEvent event) {
            targets.add(event.target);
        }
    }

    private final Screens screens = new Screens();

    @Before
    public void register() {
        EventBus.getDefault().register(screens);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(screens);
    }

    @Test
    public void menuItemPostsItsScreenAndClosesTheMenu() {
        Context context = RuntimeEnvironment.getApplication();
        // Bottom sheet dialogs need a Material Components theme to be built.
        context.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light);
        String[] tags = {"CONNECT", "SETTING", "MALFCODE", "PERSONAL", "RECORD", "FLASH", "MANUAL"};
        MenuViewModel viewModel = new MenuViewModel();
        for (String tag : tags) {
            // A fresh dialog is shown for each tag, so every click has an open menu to close.
            BottomSheetDialog menu = new BottomSheetDialog(context);
            menu.show();
            viewModel.dialog = menu;
            View item = new View(context);
            item.setTag(tag);
            viewModel.clickListener.onClick(item);
            assertFalse(tag, menu.isShowing());
        }
        // Targets 1 to 7 arrive in the order of the tags above, from CONNECT to MANUAL.
        assertEquals(List.of(1, 2, 3, 4, 5, 6, 7), screens.targets);
    }
}
