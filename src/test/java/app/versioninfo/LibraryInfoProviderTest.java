/*
 * Builds a Firebase component runtime with a fixed version, a version computed from the Context,
 * and LibraryInfoProvider. It then checks the published user agent before and after a run-time
 * registration.
 */
package app.versioninfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class LibraryInfoProviderTest {

    @Test
    public void theUserAgentJoinsTheVersionsAndLaterRegistrations() {
        Context context = RuntimeEnvironment.getApplication();
        // Runnable::run does the runtime's work on the calling thread, and the Context component
        // is what lets the app version read the package name.
        ComponentRuntime runtime = ComponentRuntime.builder(Runnable::run)
                .addComponent(Component.of(context, Context.class))
                .addComponent(VersionComponents.libraryComponent("fixed", "1.0"))
                .addComponent(VersionComponents.componentWithContext("app", Context::getPackageName))
                .addComponent(LibraryInfoProvider.component())
                .build();
        UserAgentPublisher publisher = runtime.get(UserAgentPublisher.class);
        // Compared as sets, so the test does not rely on the order of the component versions.
        assertEquals(new HashSet<>(Arrays.asList("fixed/1.0", "app/com.dorvorix.headphone")),
                new HashSet<>(Arrays.asList(publisher.getUserAgent().split(" "))));

        // The registry is process-wide, so this entry stays for later tests in the same process.
        LibraryVersionRegistry.getInstance().registerVersion("late", "2.0");
        assertTrue(publisher.getUserAgent().endsWith(" late/2.0"));
        assertEquals(3, publisher.getUserAgent().split(" ").length);
    }
}
