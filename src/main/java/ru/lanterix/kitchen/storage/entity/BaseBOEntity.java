package ru.lanterix.kitchen.storage.entity;

/**
 * An object of the cash register, known by the register's id.
 */
public abstract class BaseBOEntity {

    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
