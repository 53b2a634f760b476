// Stand-in for the game and its mod loaders (no Minecraft, Fabric, Forge or NeoForge here): loads
// the mod as the named loader does, then reads one command a line from standard input and drives
// the stand-in client, world and player with it. The commands are listed in README.md.
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;

import dev.architectury.registry.client.keymappings.KeyMappingRegistry;
import dev.architectury.registry.registries.DeferredRegister;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.annotation.Annotation;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.message.v1.ClientSendMessageEvents;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5321;
import net.minecraft.client.Minecraft;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModLoadingContext;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;

public final class Launcher {
    private static final ClassLoader LOADER = Launcher.class.getClassLoader();
    private final String loader;
    private final Minecraft client = new Minecraft();
    private final class_437 modList = new class_437(class_2561.method_43470("Mods")) { };
    private ModMenuApi modMenu;
    private ModContainer container;

    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.err.println("usage: Launcher fabric|forge|neoforge < commands");
            System.exit(2);
        }
        Launcher launcher = new Launcher(args[0]);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (!line.isBlank() && !line.strip().startsWith("#")) launcher.run(line.strip());
        }
    }

    public Launcher(String loader) throws Exception {
        this.loader = loader;
        switch (loader) {
            case "fabric" -> {
                JsonObject entrypoints = JsonParser.parseString(resource("fabric.mod.json")).getAsJsonObject().getAsJsonObject("entrypoints");
                for (JsonElement main : entrypoints.getAsJsonArray("main")) ((ModInitializer) instantiate(main)).onInitialize();
                for (JsonElement entry : entrypoints.getAsJsonArray("client")) ((ClientModInitializer) instantiate(entry)).onInitializeClient();
                modMenu = (ModMenuApi) instantiate(entrypoints.getAsJsonArray("modmenu").get(0));
            }
            case "forge" -> {
                net.minecraftforge.fml.loading.FMLEnvironment.dist = net.minecraftforge.api.distmarker.Dist.CLIENT;
                modClass("META-INF/mods.toml", net.minecraftforge.fml.common.Mod.class).getConstructor().newInstance();
            }
            case "neoforge" -> {
                net.neoforged.fml.loading.FMLEnvironment.dist = net.neoforged.api.distmarker.Dist.CLIENT;
                container = new ModContainer();
                // Only the constructor taking exactly an event bus and a mod container is tried,
                // whereas NeoForge also accepts @Mod constructors that take fewer of these or a
                // Dist.
                modClass("META-INF/neoforge.mods.toml", net.neoforged.fml.common.Mod.class)
                        .getConstructor(net.neoforged.bus.api.IEventBus.class, ModContainer.class)
                        .newInstance(new net.neoforged.bus.api.IEventBus(), container);
            }
            default -> throw new IllegalArgumentException("unknown loader: " + loader);
        }
        client.say("loaded on " + loader + ", registered: " + String.join(" ", DeferredRegister.registered()));
    }

    public void run(String line) {
        String[] words = line.split("\\s+");
        String rest = line.substring(words[0].length()).strip();
        class_1937 level = client.field_1687;
        class_1657 player = client.field_1724;
        switch (words[0]) {
            case "join" -> {
                client.field_1687 = new class_1937();
                client.field_1724 = new class_1657();
            }
            case "leave" -> {
                client.field_1724 = null;
                client.field_1687 = null;
            }
            case "respawn" -> {
                client.field_1724 = new class_1657();
                client.field_1724.x = player.x;
                client.field_1724.y = player.y;
                client.field_1724.z = player.z;
            }
            case "dimension" -> level.dimension = rest.equals("overworld") ? class_1937.field_25179 : new class_5321<>(new class_2960("minecraft", rest));
            case "time" -> level.dayTime = Long.parseLong(rest);
            case "weather" -> {
                level.raining = !rest.equals("clear");
                level.thundering = rest.equals("thunder");
            }
            case "light" -> level.light = Integer.parseInt(rest);
            case "pos" -> {
                player.x = Double.parseDouble(words[1]);
                player.y = Double.parseDouble(words[2]);
                player.z = Double.parseDouble(words[3]);
            }
            case "fill" -> fill(level, words);
            case "tick" -> {
                for (int i = Integer.parseInt(rest); i > 0; i--) client.tick();
            }
            case "pause" -> client.hostPaused = rest.equals("on");
            case "vanilla" -> client.method_1538().play();
            case "key" -> {
                if (client.field_1755 == null) KeyMappingRegistry.press(Integer.parseInt(rest));
            }
            case "chat" -> {
                if (allowChat(rest)) client.say("chat sent: " + rest);
            }
            case "mods" -> client.method_1507(configScreen());
            case "screen" -> client.say(client.field_1755 == null ? "no screen" : "screen " + client.field_1755.title() + ": "
                    + visibleWidgets().map(widget -> "[" + widget.label() + "]").collect(Collectors.joining(" ")));
            // A matching visible button is pressed even when its active flag, field_22763, is off;
            // the slide command below does the same for sliders. Minecraft's widgets ignore clicks
            // while inactive.
            case "click" -> {
                if (widget(rest) instanceof class_4185 button) button.press();
            }
            case "slide" -> {
                if (widget(rest.substring(0, rest.lastIndexOf(' '))) instanceof class_357 slider) {
                    slider.slide(Double.parseDouble(words[words.length - 1]));
                }
            }
            case "scroll" -> {
                int notches = Integer.parseInt(rest);
                for (int i = 0; i < Math.abs(notches) && client.field_1755 != null; i++) {
                    client.field_1755.method_25401(Minecraft.WIDTH / 2.0, Minecraft.HEIGHT / 2.0, Math.signum(notches));
                }
            }
            case "escape" -> {
                if (client.field_1755 != null) client.field_1755.method_25419();
            }
            default -> client.say("unknown command: " + line);
        }
        // The game runs the work queued during input, then draws a frame.
        client.runTasks();
        if (client.field_1755 != null) client.field_1755.method_25394(new class_332(), 0, 0, 0);
    }

    private static void fill(class_1937 level, String[] words) {
        int[] c = new int[6];
        for (int i = 0; i < 6; i++) c[i] = Integer.parseInt(words[i + 1]);
        class_2248 block = class_2248.byName(words[7]);
        for (int x = Math.min(c[0], c[3]); x <= Math.max(c[0], c[3]); x++) {
            for (int y = Math.min(c[1], c[4]); y <= Math.max(c[1], c[4]); y++) {
                for (int z = Math.min(c[2], c[5]); z <= Math.max(c[2], c[5]); z++) level.setBlock(new class_2338(x, y, z), block);
            }
        }
    }

    private boolean allowChat(String message) {
        if (loader.equals("fabric")) return ClientSendMessageEvents.ALLOW_CHAT.allows(message);
        net.minecraftforge.client.event.ClientChatEvent event = loader.equals("forge")
                ? new net.minecraftforge.client.event.ClientChatEvent(message)
                : new net.neoforged.neoforge.client.event.ClientChatEvent(message);
        (loader.equals("forge") ? MinecraftForge.EVENT_BUS : NeoForge.EVENT_BUS).post(event);
        return !event.isCanceled();
    }

    /** The screen behind the mod's config button in the loader's mod list. */
    private class_437 configScreen() {
        return switch (loader) {
            case "fabric" -> modMenu.getModConfigScreenFactory().create(modList);
            case "forge" -> ModLoadingContext.get().getExtension(ConfigScreenHandler.ConfigScreenFactory.class).screenFunction().apply(client, modList);
            default -> container.getExtension(IConfigScreenFactory.class).createScreen(container, modList);
        };
    }

    private Stream<class_339> visibleWidgets() {
        return client.field_1755 == null ? Stream.empty() : client.field_1755.widgets().stream().filter(widget -> widget.field_22764);
    }

    private class_339 widget(String label) {
        List<class_339> found = visibleWidgets().filter(widget -> widget.label().startsWith(label)).toList();
        if (found.isEmpty()) client.say("no visible widget: " + label);
        return found.isEmpty() ? null : found.get(0);
    }

    private static Object instantiate(JsonElement className) throws ReflectiveOperationException {
        return Class.forName(className.getAsString(), true, LOADER).getConstructor().newInstance();
    }

    private static String resource(String name) throws IOException {
        try (InputStream in = LOADER.getResourceAsStream(name)) {
            if (in == null) throw new IOException("missing " + name);
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** As Forge and NeoForge do: the class in the mod's own files whose @Mod names the mod id of its toml. */
    private static Class<?> modClass(String toml, Class<? extends Annotation> mod) throws Exception {
        Matcher modId = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(resource(toml));
        if (!modId.find()) throw new IllegalStateException("no modId in " + toml);
        Path root = Path.of(LOADER.getResource(toml).toURI()).getParent().getParent();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(path -> path.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(file).toString().replace(File.separatorChar, '.').replaceAll("\\.class$", "");
                Annotation annotation = Class.forName(name, false, LOADER).getAnnotation(mod);
                if (annotation != null && modId.group(1).equals(mod.getMethod("value").invoke(annotation))) {
                    return Class.forName(name, true, LOADER);
                }
            }
        }
        throw new IllegalStateException("no @Mod(\"" + modId.group(1) + "\") in " + root);
    }
}
