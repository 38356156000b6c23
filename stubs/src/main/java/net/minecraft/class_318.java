// Stand-in for Minecraft's ScreenshotRecorder (net.minecraft.client.util.ScreenshotRecorder): only what arcane_spells uses; nothing is drawn, so it writes no image and reports that.
package net.minecraft;

import java.io.File;
import java.util.function.Consumer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class class_318 {
    private static final Logger LOGGER = LoggerFactory.getLogger("ScreenshotRecorder");

    public static void method_22690(File gameDirectory, String fileName, class_276 framebuffer, Consumer<class_2561> messageReceiver) {
        LOGGER.warn("Couldn't save screenshot {}: no framebuffer in the stand-in", fileName);
        messageReceiver.accept(class_2561.method_43469("screenshot.failure", "no framebuffer in the stand-in: " + fileName));
    }
}
