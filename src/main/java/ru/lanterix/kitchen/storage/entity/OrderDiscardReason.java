/*
 * Mutable bean with a description text and two flags, withdrawFromStore and useComment, added on
 * top of whatever BaseBOEntity supplies; all three default to null or false until their setters
 * run.
 */
package ru.lanterix.kitchen.storage.entity;

public class OrderDiscardReason extends BaseBOEntity {

    private String description;
    /**
     * Same flag name as ItemHolder's withdrawFromStore, but nothing here copies one value to the
     * other.
     */
    private boolean withdrawFromStore;
    private boolean useComment;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isWithdrawFromStore() {
        return withdrawFromStore;
    }

    public void setWithdrawFromStore(boolean withdrawFromStore) {
        this.withdrawFromStore = withdrawFromStore;
    }

    public boolean isUseComment() {
        return useComment;
    }

    public void setUseComment(boolean useComment) {
        this.useComment = useComment;
    }
}
