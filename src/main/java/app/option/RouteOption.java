package app.option;

/**
 * One choice of the chat's recipient selector: a name shown in the list and the id it stands for.
 */
public class RouteOption {
    private final String name;
    private final int id;

    public RouteOption(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public int getId() {
        return id;
    }

    @Override
    public String toString() {
        return name;
    }
}
