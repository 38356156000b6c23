// Host glue standing in for Fabric Loader's mixin service (Knot): sponge-mixin reads classes and resources from the one system class loader.
package host;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.ClassNode;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.logging.ILogger;
import org.spongepowered.asm.logging.Level;
import org.spongepowered.asm.logging.LoggerAdapterAbstract;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.IMixinInternal;
import org.spongepowered.asm.service.IMixinService;
import org.spongepowered.asm.service.IMixinServiceBootstrap;
import org.spongepowered.asm.service.IPropertyKey;
import org.spongepowered.asm.service.ITransformer;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.util.ReEntranceLock;

/**
 * Serves sponge-mixin as its platform service, answering class lookups, raw class bytes and
 * resources from the class loader that loaded this class, and sending Mixin's logging to slf4j.
 * Mixin passes its transformer in through offer, which keeps it in a static field; transformer()
 * returns it and throws until then. LOADED is filled from outside with dotted names, so
 * isClassLoaded can report them. getClassNode reads the class file as a resource and parses it
 * with ASM without loading the class; when ASM rejects the file, it rewrites the version to Java
 * 21 and parses again. The nested Bootstrap, Properties and Log classes cover Mixin's service
 * bootstrap, a synchronized property map and one cached logger adapter per name.
 */
public final class HostMixinService implements IMixinService, IClassProvider, IClassBytecodeProvider,
		ITransformerProvider, IClassTracker {
	static final String NAME = "arcane_spells host";
	private static final ClassLoader LOADER = HostMixinService.class.getClassLoader();
	private static volatile IMixinTransformer transformer;
	/** Names (dotted) of the classes the agent has let through, so Mixin can tell a target that loaded too early. */
	static final Set<String> LOADED = ConcurrentHashMap.newKeySet();

	private final ReEntranceLock lock = new ReEntranceLock(1);
	private final Map<String, ILogger> loggers = new ConcurrentHashMap<>();

	static IMixinTransformer transformer() {
		if (transformer == null) {
			throw new IllegalStateException("Mixin offered no transformer");
		}
		return transformer;
	}

	@Override public String getName() { return NAME; }
	@Override public boolean isValid() { return true; }
	@Override public void prepare() { }
	@Override public MixinEnvironment.Phase getInitialPhase() { return MixinEnvironment.Phase.PREINIT; }

	@Override
	public void offer(IMixinInternal internal) {
		if (internal instanceof IMixinTransformerFactory factory) {
			transformer = factory.createTransformer();
		}
	}

	@Override public void init() { }
	@Override public void beginPhase() { }
	@Override public void checkEnv(Object bootSource) { }
	@Override public ReEntranceLock getReEntranceLock() { return lock; }
	@Override public IClassProvider getClassProvider() { return this; }
	@Override public IClassBytecodeProvider getBytecodeProvider() { return this; }
	@Override public ITransformerProvider getTransformerProvider() { return this; }
	@Override public IClassTracker getClassTracker() { return this; }
	@Override public IMixinAuditTrail getAuditTrail() { return null; }
	@Override public Collection<String> getPlatformAgents() {
		return List.of("org.spongepowered.asm.launch.platform.MixinPlatformAgentDefault");
	}
	@Override public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(NAME); }
	@Override public Collection<IContainerHandle> getMixinContainers() { return List.of(); }
	@Override public InputStream getResourceAsStream(String name) { return LOADER.getResourceAsStream(name); }
	/** The launcher always runs the client beside the server, so client mixins apply too. */
	@Override public String getSideName() { return MixinEnvironment.Side.CLIENT.name(); }
	@Override public MixinEnvironment.CompatibilityLevel getMinCompatibilityLevel() { return MixinEnvironment.CompatibilityLevel.JAVA_8; }
	@Override public MixinEnvironment.CompatibilityLevel getMaxCompatibilityLevel() { return MixinEnvironment.CompatibilityLevel.JAVA_22; }
	@Override public ILogger getLogger(String name) { return loggers.computeIfAbsent(name, Log::new); }

	// IClassProvider
	@Override @Deprecated public URL[] getClassPath() { return new URL[0]; }
	@Override public Class<?> findClass(String name) throws ClassNotFoundException { return Class.forName(name, true, LOADER); }
	@Override public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException {
		return Class.forName(name, initialize, LOADER);
	}
	@Override public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException {
		return Class.forName(name, initialize, LOADER);
	}

	// IClassBytecodeProvider: the bytes as they are on the class path, never loading the class
	@Override public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException {
		return getClassNode(name, true, 0);
	}
	@Override public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException, IOException {
		return getClassNode(name, runTransformers, 0);
	}
	/**
	 * runTransformers is ignored here, so the result is always the raw class-path bytes, unlike
	 * Fabric Loader's Knot service, which returns transformed bytes when it is true.
	 */
	@Override
	public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws ClassNotFoundException, IOException {
		String path = name.replace('.', '/') + ".class";
		byte[] bytes;
		try (InputStream in = LOADER.getResourceAsStream(path)) {
			if (in == null) {
				throw new ClassNotFoundException(name);
			}
			bytes = in.readAllBytes();
		}
		ClassReader reader;
		try {
			reader = new ClassReader(bytes);
		} catch (IllegalArgumentException newerThanAsm) {
			// JDK classes of a runtime newer than ASM knows: read for their structure only, as Java 21 class files
			bytes[6] = (byte) (Opcodes.V21 >>> 8);
			bytes[7] = (byte) Opcodes.V21;
			reader = new ClassReader(bytes);
		}
		ClassNode node = new ClassNode();
		reader.accept(node, readerFlags);
		return node;
	}

	// ITransformerProvider: no other transformers
	@Override public Collection<ITransformer> getTransformers() { return List.of(); }
	@Override public Collection<ITransformer> getDelegatedTransformers() { return List.of(); }
	@Override public void addTransformerExclusion(String name) { }

	// IClassTracker
	@Override public void registerInvalidClass(String name) { }
	@Override public boolean isClassLoaded(String name) { return LOADED.contains(name.replace('/', '.')); }
	@Override public String getClassRestrictions(String name) { return ""; }

	/** Mixin's service bootstrap: nothing to set up beyond naming the service. */
	public static final class Bootstrap implements IMixinServiceBootstrap {
		@Override public String getName() { return NAME; }
		@Override public String getServiceClassName() { return HostMixinService.class.getName(); }
		@Override public void bootstrap() { }
	}

	/** Mixin's global properties, a plain map. */
	public static final class Properties implements IGlobalPropertyService {
		private final Map<IPropertyKey, Object> values = Collections.synchronizedMap(new HashMap<>());

		private record Key(String name) implements IPropertyKey {
			@Override public String toString() { return name; }
		}

		@Override public IPropertyKey resolveKey(String name) { return new Key(name); }
		@SuppressWarnings("unchecked")
		@Override public <T> T getProperty(IPropertyKey key) { return (T) values.get(key); }
		@Override public void setProperty(IPropertyKey key, Object value) { values.put(key, value); }
		@SuppressWarnings("unchecked")
		@Override public <T> T getProperty(IPropertyKey key, T defaultValue) {
			Object value = values.get(key);
			return value == null ? defaultValue : (T) value;
		}
		@Override public String getPropertyString(IPropertyKey key, String defaultValue) {
			Object value = values.get(key);
			return value == null ? defaultValue : value.toString();
		}
	}

	/** Mixin's log lines go to slf4j (slf4j-simple prints them on standard error). */
	private static final class Log extends LoggerAdapterAbstract {
		private final org.slf4j.Logger logger;

		Log(String name) {
			super(name);
			logger = LoggerFactory.getLogger(name);
		}

		@Override public String getType() { return "slf4j"; }
		@Override public void catching(Level level, Throwable t) { log(level, "Catching " + t, t); }
		@Override public void log(Level level, String message, Object... params) { logger.atLevel(level(level)).log(message, params); }
		@Override public void log(Level level, String message, Throwable t) { logger.atLevel(level(level)).setCause(t).log(message); }
		@Override public <T extends Throwable> T throwing(T t) {
			logger.warn("Throwing " + t, t);
			return t;
		}

		private static org.slf4j.event.Level level(Level level) {
			return switch (level) {
				case FATAL, ERROR -> org.slf4j.event.Level.ERROR;
				case WARN -> org.slf4j.event.Level.WARN;
				case INFO -> org.slf4j.event.Level.INFO;
				case DEBUG -> org.slf4j.event.Level.DEBUG;
				case TRACE -> org.slf4j.event.Level.TRACE;
			};
		}
	}
}
