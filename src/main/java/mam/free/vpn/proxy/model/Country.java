package mam.free.vpn.proxy.model;

/**
 * A selectable server country; the id picks its config in MainActivity.
 */
public class Country {
    private final String name;
    private final int id;

    public Country(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }
}
