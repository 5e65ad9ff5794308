package lifecycle;

import com.tordatec.baselibrary.applications.BaseApplication;

/**
 * A module's start hook: BaseApplication creates each module's implementation and calls onCreate.
 */
public interface AppLifecycle {
    void onCreate(BaseApplication application);
}
