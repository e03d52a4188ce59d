package com.obriro.guamguide;

import org.junit.Before;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Tests of the screens the main screen opens: the app started with its location permission, the web stand-in running
@RunWith(RobolectricTestRunner.class)
public abstract class OnMainScreen {
    @Rule
    public final TestApp.Web web = new TestApp.Web();

    protected MainActivity main;

    @Before
    public void startMain() throws Exception {
        // Granted before startMain so the main screen has location access from its first creation.
        TestApp.grantLocation();
        main = TestApp.startMain();
    }
}
