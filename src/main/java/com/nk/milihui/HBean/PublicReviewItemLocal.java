/*
 * Pairs a PublicReviewItem with an OrderStatus so both can be handled as one object.
 */
package com.nk.milihui.HBean;

import com.nk.milihui.Rdrd_Mall.model.OrderStatus;

public class PublicReviewItemLocal {
    private PublicReviewItem publicReviewItem;
    private OrderStatus mStatus;

    public PublicReviewItem getPublicReviewItem() {
        return publicReviewItem;
    }

    public void setPublicReviewItem(PublicReviewItem publicReviewItem) {
        this.publicReviewItem = publicReviewItem;
    }

    /**
     * Accessor-based tools see this property as status, while the field itself is named mStatus.
     */
    public OrderStatus getStatus() {
        return mStatus;
    }

    public void setStatus(OrderStatus mStatus) {
        this.mStatus = mStatus;
    }
}
