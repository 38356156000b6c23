// Host glue standing in for Fabric Loader's mixin start-up: a Java agent that applies the mods' mixin configs to net.minecraft classes as they load.
package host;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.llamalad7.mixinextras.MixinExtrasBootstrap;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/**
 * Started with {@code -javaagent:<agent jar>} so that the launcher, the tests and the mod share the system class
 * loader. Reads the "mixins" of every fabric.mod.json on the class path (the client side's: entries for "*" and
 * "client"), then hands each net.minecraft class to Mixin as it is defined. A mixin that fails to apply stops the JVM.
 */
public final class MixinAgent {
	private MixinAgent() {
	}

	public static void premain(String args, Instrumentation instrumentation) throws Exception {
		// named outright: sponge-mixin's jar also lists LaunchWrapper/ModLauncher services, which fail without those
		System.setProperty("mixin.bootstrapService", HostMixinService.Bootstrap.class.getName());
		System.setProperty("mixin.service", HostMixinService.class.getName());
		MixinBootstrap.init();
		MixinExtrasBootstrap.init();
		for (String config : mixinConfigs()) {
			Mixins.addConfiguration(config);
		}
		Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
		gotoPhase.setAccessible(true);
		gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
		gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
		instrumentation.addTransformer(new Transformer(HostMixinService.transformer()));
	}

	private static List<String> mixinConfigs() throws IOException {
		List<String> configs = new ArrayList<>();
		for (URL url : Collections.list(MixinAgent.class.getClassLoader().getResources("fabric.mod.json"))) {
			JsonObject mod;
			try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
				mod = JsonParser.parseReader(reader).getAsJsonObject();
			}
			if (!mod.has("mixins")) {
				continue;
			}
			for (JsonElement entry : mod.getAsJsonArray("mixins")) {
				if (entry.isJsonPrimitive()) {
					configs.add(entry.getAsString());
				} else {
					JsonObject object = entry.getAsJsonObject();
					String environment = object.has("environment") ? object.get("environment").getAsString() : "*";
					if (!environment.equals("server")) {
						configs.add(object.get("config").getAsString());
					}
				}
			}
		}
		return configs;
	}

	private record Transformer(IMixinTransformer mixin) implements ClassFileTransformer {
		@Override
		public byte[] transform(ClassLoader loader, String className, Class<?> redefined, ProtectionDomain domain,
				byte[] bytes) {
			if (className == null || redefined != null || !className.startsWith("net/minecraft/")) {
				return null;
			}
			String name = className.replace('/', '.');
			try {
				byte[] transformed = mixin.transformClassBytes(name, name, bytes);
				HostMixinService.LOADED.add(name);
				return transformed == bytes ? null : transformed;
			} catch (Throwable failure) {
				// the JVM would swallow it and load the class unchanged; Fabric stops here, and so does the host
				System.err.println("[host] mixins could not be applied to " + name + ":");
				failure.printStackTrace();
				System.err.flush();
				Runtime.getRuntime().halt(70);
				return null;
			}
		}
	}
}
