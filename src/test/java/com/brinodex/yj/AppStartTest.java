package com.brinodex.yj;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @After
    public void tearDown() throws Exception {
        TestApp.reset();
    }

    @Test
    public void launcherStartsTheGameAfterStartup() throws Exception {
        MainActivity main = TestApp.launch();
        assertTrue(TestApp.webUrl(main), TestApp.webUrl(main).startsWith("https://app.example/index_yj.html?v="));
    }
}
