/*
 * Holds one item as a mutable bean: name, quantity and price as BigDecimal, measure name and
 * precision, cooking place, a nested list of ItemHolder modifiers, a processing status and discard
 * details. Each new instance starts with status NEW, an empty modifiers list, discardReasonId
 * equal to EMPTY_DISCARD_REASON and withdrawFromStore false. As an ICancelItem it reports type 1,
 * and that getter is marked JsonIgnore so Jackson leaves it out of serialized output.
 */
package ru.lanterix.kitchen.storage.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import ru.lanterix.kitchen.ui.fragment.cancel.items.ICancelItem;

public class ItemHolder implements ICancelItem {
    /**
     * Default for discardReasonId, with the value 0L; each instance copies it into its own field
     * when it is built.
     */
    public static Long EMPTY_DISCARD_REASON = 0L;

    private Long id;
    private String name;
    private String reason;
    private BigDecimal quantity;
    private BigDecimal price;
    private String measureName;
    private Integer measurePrecision;
    private Long cookingPlaceId;
    /**
     * Starts as an empty ArrayList, so a new holder never returns null here; getModifiers hands
     * out this same list, so callers that add to it change this holder's modifiers directly.
     */
    private List<ItemHolder> modifiers = new ArrayList<>();
    /**
     * Begins at NEW; only setStatus moves it among the three ProcessingType values.
     */
    private ProcessingType status = ProcessingType.NEW;
    private Long discardReasonId = EMPTY_DISCARD_REASON;
    private boolean withdrawFromStore = false;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public String getMeasureName() {
        return measureName;
    }

    public void setMeasureName(String measureName) {
        this.measureName = measureName;
    }

    public Integer getMeasurePrecision() {
        return measurePrecision;
    }

    public void setMeasurePrecision(Integer measurePrecision) {
        this.measurePrecision = measurePrecision;
    }

    public Long getCookingPlaceId() {
        return cookingPlaceId;
    }

    public void setCookingPlaceId(Long cookingPlaceId) {
        this.cookingPlaceId = cookingPlaceId;
    }

    public List<ItemHolder> getModifiers() {
        return modifiers;
    }

    public void setModifiers(List<ItemHolder> modifiers) {
        this.modifiers = modifiers;
    }

    public ProcessingType getStatus() {
        return status;
    }

    public void setStatus(ProcessingType status) {
        this.status = status;
    }

    public boolean isWithdrawFromStore() {
        return withdrawFromStore;
    }

    public void setWithdrawFromStore(boolean withdrawFromStore) {
        this.withdrawFromStore = withdrawFromStore;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public Long getDiscardReasonId() {
        return discardReasonId;
    }

    public void setDiscardReasonId(Long discardReasonId) {
        this.discardReasonId = discardReasonId;
    }

    /**
     * Returns the constant 1 for every ItemHolder; JsonIgnore keeps this computed value out of the
     * JSON Jackson writes for the holder.
     */
    @Override
    @JsonIgnore
    public int getCancelItemType() {
        return 1;
    }

    public enum ProcessingType {
        NEW, PROCESSING, FINISH
    }
}
