/*
 * Immutable pair of a slug and a display name, both required to be non-null. Equality, hashing and
 * the text form all use both fields.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class SectionTab {

    public final String slug;

    public final String name;

    public SectionTab(String slug, String name) {
        Intrinsics.checkNotNullParameter(slug, "slug");
        Intrinsics.checkNotNullParameter(name, "name");
        this.slug = slug;
        this.name = name;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SectionTab)) {
            return false;
        }
        SectionTab other = (SectionTab) o;
        String other$slug = other.slug;
        if (!Intrinsics.areEqual(this.slug, other$slug)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, other.name)) {
            return false;
        }
        return true;
    }


    @Override
    public final int hashCode() {
        int result = slug.hashCode();
        // Uses the common 31-multiplier mix, so equal slug and name give equal hashes, in line
        // with equals.
        return name.hashCode() + (result * 31);
    }

    @Override
    public final String toString() {
        // Produces, for example, SectionTab(slug=news, name=News).
        StringBuilder sb2 = new StringBuilder("SectionTab(slug=");
        sb2.append(slug);
        sb2.append(", name=");
        return sb2.append(name).append(')').toString();
    }
}
