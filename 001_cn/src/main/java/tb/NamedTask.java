package tb;

/**
 * A piece of work run off the main thread, named for the log, with the object it works for.
 */
public abstract class NamedTask implements Runnable {
    public final String name;
    public final Object owner;

    public NamedTask(String name, Object owner) {
        this.name = name;
        this.owner = owner;
    }

    public abstract void execute();

    @Override
    public void run() {
        execute();
    }
}
