// Stands in for Play Games services' SnapshotMetadataChange: the metadata a commit sets.
package com.google.android.gms.games.snapshot;

/**
 * Keeps only a description; Play Games also keeps playtime, progress, cover.
 */
public class SnapshotMetadataChange {
    private final String description;

    private SnapshotMetadataChange(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public static class Builder {
        private String description;

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public SnapshotMetadataChange build() {
            return new SnapshotMetadataChange(description);
        }
    }
}
