// Stand-in for a Bukkit 1.8.8 server running one plugin: it loads the plugin jar, gives it Vault's
// Economy (unless started with --without-vault), runs its tasks on a 20-tick loop and takes console
// lines from standard input. Not a Minecraft server: no world, no network, players are names.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager, ServicesManager, BukkitScheduler {

    // What the console has shown, for tests.
    public final List<String> console = Collections.synchronizedList(new ArrayList<>());
    private final ConsoleCommandSender consoleSender = new ConsoleCommandSender() {
        public void sendMessage(String message) {
            console.add(message);
            System.out.println(message);
        }

        public boolean hasPermission(String permission) { return true; }
    };
    private final File pluginsFolder;
    private final StandInEconomy economy;
    private final Map<String, Plugin> plugins = new HashMap<>();
    private final Set<Plugin> enabled = new HashSet<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, StandInPlayer> players = new HashMap<>();
    private final Map<Class<?>, RegisteredServiceProvider<?>> services = new HashMap<>();
    private final List<Object[]> handlers = new ArrayList<>();
    // Tasks by id, so that tasks due on one tick run in the order they were made.
    private final Map<Integer, Task> tasks = new ConcurrentSkipListMap<>();
    private final AtomicInteger taskIds = new AtomicInteger();
    private volatile long currentTick;

    public StandInServer(File pluginsFolder, boolean vault) {
        this.pluginsFolder = pluginsFolder;
        Bukkit.setServer(this);
        economy = vault ? new StandInEconomy() : null;
        if (vault) {
            Plugin placeholder = () -> "Vault";
            plugins.put("Vault", placeholder);
            register(Economy.class, economy, placeholder, ServicePriority.Normal);
        }
    }

    // Loads a plugin jar (or classes folder) as a server does: plugin.yml, main class, commands, onEnable.
    @SuppressWarnings("unchecked")
    public JavaPlugin load(File file) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[]{file.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, name, new File(pluginsFolder, name));
        Map<String, Object> pluginCommands = (Map<String, Object>) description.get("commands");
        if (pluginCommands != null) {
            pluginCommands.keySet().forEach(command -> commands.put(command, new PluginCommand(plugin)));
        }
        plugins.put(name, plugin);
        enabled.add(plugin);
        plugin.onEnable();
        return plugin;
    }

    public StandInPlayer join(String name, boolean op) {
        StandInPlayer player = new StandInPlayer(this, name, op);
        players.put(name, player);
        return player;
    }

    // One console line: join NAME [op], NAME /COMMAND..., NAME click SLOT, NAME look, or a console command.
    public void command(String line) {
        String[] words = line.trim().split("\\s+");
        StandInPlayer player = players.get(words[0]);
        if (words[0].equals("join") && words.length > 1) {
            join(words[1], words.length > 2 && words[2].equals("op"));
        } else if (player != null && words.length > 1 && words[1].startsWith("/")) {
            dispatchCommand(player, String.join(" ", Arrays.copyOfRange(words, 1, words.length)).substring(1));
        } else if (player != null && words.length == 3 && words[1].equals("click")) {
            player.click(Integer.parseInt(words[2]));
        } else if (player != null && words.length == 2 && words[1].equals("look")) {
            player.look();
        } else if (!words[0].isEmpty()) {
            dispatchCommand(consoleSender, line);
        }
    }

    public void stop() {
        new ArrayList<>(enabled).forEach(this::disablePlugin);
    }

    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split("\\s+");
        PluginCommand command = commands.get(words[0]);
        if (command != null && enabled.contains(command.getPlugin())) {
            return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
        if (command != null) {
            sender.sendMessage("Cannot execute command '" + words[0] + "' in plugin " + command.getPlugin().getName() + " - plugin is disabled.");
        } else if (economy == null || !economy.command(sender, words)) {
            sender.sendMessage("Unknown command.");
        }
        return false;
    }

    @Override
    public PluginManager getPluginManager() { return this; }

    @Override
    public ServicesManager getServicesManager() { return this; }

    @Override
    public BukkitScheduler getScheduler() { return this; }

    @Override
    public ConsoleCommandSender getConsoleSender() { return consoleSender; }

    @Override
    public PluginCommand getPluginCommand(String name) { return commands.get(name); }

    @Override
    public Player getPlayer(UUID id) {
        return players.values().stream().filter(player -> player.getUniqueId().equals(id)).findFirst().orElse(null);
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        // The owner is not kept and the size is not checked, unlike Bukkit, which requires a
        // multiple of 9 and returns the owner from getHolder.
        ItemStack[] items = new ItemStack[size];
        return new Inventory() {
            public int getSize() { return size; }

            public ItemStack getItem(int index) { return items[index]; }

            public void setItem(int index, ItemStack item) { items[index] = item; }

            public void clear() { Arrays.fill(items, null); }

            public String getTitle() { return title; }
        };
    }

    @Override
    public Plugin getPlugin(String name) { return plugins.get(name); }

    // The plugin gets onDisable and loses its tasks and listeners; its commands answer that it is disabled.
    @Override
    public void disablePlugin(Plugin plugin) {
        if (enabled.remove(plugin)) {
            ((JavaPlugin) plugin).onDisable();
            // Services the plugin registered stay registered, unlike Bukkit, which unregisters
            // them when it disables a plugin.
            tasks.values().removeIf(task -> task.plugin == plugin);
            handlers.removeIf(handler -> handler[0] == plugin);
        }
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getDeclaredMethods()) {
            // Only methods declared on the listener's own class are found, and the EventHandler's
            // priority and ignoreCancelled are not read, so handlers run in registration order,
            // unlike Bukkit.
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                method.setAccessible(true);
                handlers.add(new Object[]{plugin, listener, method});
            }
        }
    }

    // Calls each handler whose parameter is of the event's type; a handler's failure is logged.
    @Override
    public void callEvent(Event event) {
        for (Object[] handler : new ArrayList<>(handlers)) {
            Method method = (Method) handler[2];
            if (method.getParameterTypes()[0].isInstance(event)) {
                try {
                    method.invoke(handler[1], event);
                } catch (InvocationTargetException e) {
                    e.getCause().printStackTrace();
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    @Override
    public <T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority) {
        // The plugin and priority are ignored and a second provider for the same service replaces
        // the first, unlike Bukkit, which keeps each one and returns the highest-priority
        // provider.
        services.put(service, new RegisteredServiceProvider<>(provider));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        return (RegisteredServiceProvider<T>) services.get(service);
    }

    private final class Task implements BukkitTask {

        private final int id = taskIds.incrementAndGet();
        private final Plugin plugin;
        private final Runnable runnable;
        private final long period;
        private long next;

        private Task(Plugin plugin, Runnable runnable, long delay, long period) {
            this.plugin = plugin;
            this.runnable = runnable;
            this.period = period;
            this.next = currentTick + Math.max(1, delay);
            tasks.put(id, this);
        }
    }

    @Override
    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) { return new Task(plugin, task, delay, 0).id; }

    @Override
    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) { return new Task(plugin, task, delay, period).id; }

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) { return new Task(plugin, task, 0, 0); }

    @Override
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) { return new Task(plugin, task, delay, period); }

    @Override
    public void cancelTask(int taskId) { tasks.remove(taskId); }

    @Override
    public List<BukkitTask> getPendingTasks() { return new ArrayList<>(tasks.values()); }

    // One server tick: runs the tasks that are due; a task may cancel itself while it runs.
    public void tick() {
        currentTick++;
        for (Task task : new ArrayList<>(tasks.values())) {
            if (task.next <= currentTick && tasks.get(task.id) == task) {
                if (task.period > 0) {
                    task.next += task.period;
                } else {
                    tasks.remove(task.id);
                }
                try {
                    task.runnable.run();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // java -jar crash-server.jar [--without-vault] PLUGIN.jar; "stop" or the end of input stops it.
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File("plugins"), !Arrays.asList(args).contains("--without-vault"));
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    lines.add(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        for (String arg : args) {
            if (!arg.startsWith("--")) {
                server.load(new File(arg));
            }
        }
        while (true) {
            for (String line = lines.poll(); line != null; line = lines.poll()) {
                if (line.trim().equals("stop")) {
                    server.stop();
                    System.exit(0);
                }
                try {
                    server.command(line);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
            server.tick();
            Thread.sleep(50);
        }
    }
}
