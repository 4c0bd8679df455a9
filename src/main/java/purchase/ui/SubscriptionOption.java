/*
 * Immutable value holding a subscription option's title, description, price, checked flag and
 * color. The constructor rejects null strings, so equals and hashCode use all five fields without
 * null guards on the strings.
 */
package purchase.ui;

import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionOption {
    private final String title;
    private final String description;
    private final String price;
    private final boolean checked;
    private final int color;

    public SubscriptionOption(String title, String description, String price, boolean checked, int color) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(price, "price");
        this.title = title;
        this.description = description;
        this.price = price;
        this.checked = checked;
        this.color = color;
    }

    @Override
    public boolean equals(Object p) {
        // Identity short-circuits the check. Otherwise fields are compared in declaration order,
        // and the first mismatch returns false.
        if (this == p) return true;
        if (!(p instanceof SubscriptionOption)) return false;
        SubscriptionOption subscriptionOption = (SubscriptionOption) p;
        if (!Intrinsics.areEqual(title, subscriptionOption.title)) return false;
        if (!Intrinsics.areEqual(description, subscriptionOption.description)) return false;
        if (!Intrinsics.areEqual(price, subscriptionOption.price)) return false;
        if (checked != subscriptionOption.checked) return false;
        if (color != subscriptionOption.color) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // title.hashCode() needs no null check because the constructor refused null. Later,
        // checked adds 1 or 0 and color is added raw: for checked true and color 5, the last two
        // steps give (r*31+1)*31+5.
        int result = title.hashCode();
        result = result * 31 + description.hashCode();
        result = result * 31 + price.hashCode();
        result = result * 31 + (checked ? 1 : 0);
        result = result * 31 + color;
        return result;
    }

    @Override
    public String toString() {
        return "Sub(title=" + title + ", description=" + description + ", price=" + price + ", " +
                "checked=" + checked + ", color=" + color + ")";
    }


}
