/*
 * Tracks a per-ViewHolder layout record for item animations. A record gathers a pre-layout info
 * (bit 4), a post-layout info (bit 8) and a disappeared mark (bit 1). process later classifies
 * each record and reports it to a ProcessCallback. Records come from a shared pool holding at most
 * 20 spares, and they are returned to it when popped, processed or detached. changedHolders is a
 * separate key-to-holder map, emptied by clear and pruned when a holder detaches.
 */
package unnamed;

import android.support.v4.util.LongSparseArray;
import android.support.v4.util.Pools;
import android.support.v4.util.SimpleArrayMap;
import android.support.v7.widget.RecyclerView;

public final class ViewInfoStore {
    public final SimpleArrayMap<RecyclerView.ViewHolder, InfoRecord> layoutHolderInfos;
    public final LongSparseArray<RecyclerView.ViewHolder> changedHolders;

    public ViewInfoStore() {
        this.layoutHolderInfos = new SimpleArrayMap<>();
        this.changedHolders = new LongSparseArray<>();
    }

    public final void clear() {
        this.layoutHolderInfos.clear();
        this.changedHolders.clear();
    }

    /**
     * Reuses any record that already holds post or disappeared data, so one holder keeps a single
     * record.
     */
    public final void addToPreLayout(RecyclerView.ViewHolder holder, RecyclerView.ItemAnimator.ItemHolderInfo info) {
        InfoRecord record = this.layoutHolderInfos.get(holder);
        if (record == null) {
            record = InfoRecord.obtain();
            this.layoutHolderInfos.put(holder, record);
        }

        record.preInfo = info;
        record.flags |= 4;
    }

    /**
     * True only when bit 1 is set; a holder with no record is not disappearing.
     */
    public final boolean isDisappearing(RecyclerView.ViewHolder holder) {
        boolean disappearing;
        InfoRecord record = this.layoutHolderInfos.get(holder);
        if (record == null || (record.flags & 1) == 0) {
            disappearing = false;
        } else {
            disappearing = true;
        }

        return disappearing;
    }

    /**
     * Hands out one info and clears its bit; flags must be exactly 4 or 8.
     */
    public final RecyclerView.ItemAnimator.ItemHolderInfo popFromLayoutStep(RecyclerView.ViewHolder holder, int flags) {
        RecyclerView.ItemAnimator.ItemHolderInfo info;
        int index = this.layoutHolderInfos.indexOfKey(holder);
        if (index < 0) {
            info = null;
        } else {
            InfoRecord record = this.layoutHolderInfos.valueAt(index);
            if (record == null || (record.flags & flags) == 0) {
                info = null;
            } else {
                record.flags &= ~flags;
                if (flags == 4) {
                    info = record.preInfo;
                } else if (flags == 8) {
                    info = record.postInfo;
                } else {
                    throw new IllegalArgumentException("Must provide flag PRE or POST");
                }

                // Example: with flags 12, popping 4 returns preInfo and leaves 8, so the record
                // stays. Popping 8 then leaves 0 and the record goes back to the pool. Bit 1 alone
                // does not keep a record.
                if ((record.flags & 12) == 0) {
                    this.layoutHolderInfos.removeAt(index);
                    InfoRecord.recycle(record);
                }
            }
        }

        return info;
    }

    public final void addChangedHolder(long key, RecyclerView.ViewHolder holder) {
        // A later put with the same key replaces the holder.
        this.changedHolders.put(key, holder);
    }

    public final void addToPostLayout(RecyclerView.ViewHolder holder, RecyclerView.ItemAnimator.ItemHolderInfo info) {
        InfoRecord record = this.layoutHolderInfos.get(holder);
        if (record == null) {
            record = InfoRecord.obtain();
            this.layoutHolderInfos.put(holder, record);
        }

        record.postInfo = info;
        record.flags |= 8;
    }

    public final void addToDisappearedInLayout(RecyclerView.ViewHolder holder) {
        InfoRecord record = this.layoutHolderInfos.get(holder);
        if (record == null) {
            record = InfoRecord.obtain();
            this.layoutHolderInfos.put(holder, record);
        }

        record.flags |= 1;
    }

    public final void removeFromDisappearedInLayout(RecyclerView.ViewHolder holder) {
        InfoRecord record = this.layoutHolderInfos.get(holder);
        if (record != null) {
            // -2 masks off only bit 1, and a missing record stays absent.
            record.flags &= -2;
        }
    }

    public final void process(ProcessCallback callback) {
        int index;
        // Walks from the end because each record is removed as it is visited, which keeps the
        // earlier indexes valid.
        for(index = this.layoutHolderInfos.size() - 1; index >= 0; --index) {
            RecyclerView.ViewHolder holder = this.layoutHolderInfos.keyAt(index);
            InfoRecord record = this.layoutHolderInfos.removeAt(index);
            // Any record with bit 1 is settled by the first two branches, so the appeared and
            // persistent cases see only holders that did not disappear.
            if ((record.flags & 3) == 3) {
                callback.unused(holder);
            } else if ((record.flags & 1) != 0) {
                // A disappeared holder with no pre-layout info has nothing to animate from, so it
                // is reported as unused.
                if (record.preInfo == null) {
                    callback.unused(holder);
                } else {
                    callback.processDisappeared(holder, record.preInfo, record.postInfo);
                }
            } else if ((record.flags & 14) == 14) {
                callback.processAppeared(holder, record.preInfo, record.postInfo);
            } else if ((record.flags & 12) == 12) {
                callback.processPersistent(holder, record.preInfo, record.postInfo);
            } else if ((record.flags & 4) != 0) {
                callback.processDisappeared(holder, record.preInfo, null);
            } else if ((record.flags & 8) != 0) {
                callback.processAppeared(holder, record.preInfo, record.postInfo);
            } else {
                int flags = record.flags;
            }

            // Every visited record is recycled, including one that matches no branch.
            InfoRecord.recycle(record);
        }
    }

    public final void onViewDetached(RecyclerView.ViewHolder viewHolder) {
        int index;
        // Removes only the first matching entry found from the end, then drops and recycles the
        // holder's record.
        for(index = this.changedHolders.size() - 1; index >= 0; --index) {
            if (viewHolder == this.changedHolders.valueAt(index)) {
                this.changedHolders.removeAt(index);

                break;
            }
        }

        InfoRecord record = this.layoutHolderInfos.remove(viewHolder);
        if (record != null) {
            InfoRecord.recycle(record);
        }
    }

    public interface ProcessCallback {
        void unused(RecyclerView.ViewHolder holder);

        void processDisappeared(RecyclerView.ViewHolder holder, RecyclerView.ItemAnimator.ItemHolderInfo preInfo, RecyclerView.ItemAnimator.ItemHolderInfo postInfo);

        void processAppeared(RecyclerView.ViewHolder holder, RecyclerView.ItemAnimator.ItemHolderInfo preInfo, RecyclerView.ItemAnimator.ItemHolderInfo postInfo);

        void processPersistent(RecyclerView.ViewHolder holder, RecyclerView.ItemAnimator.ItemHolderInfo preInfo, RecyclerView.ItemAnimator.ItemHolderInfo postInfo);
    }

    public static final class InfoRecord {
        /**
         * Shared by all stores; holds at most 20 spare records.
         */
        static Pools.Pool<InfoRecord> pool;
        public int flags;
        public RecyclerView.ItemAnimator.ItemHolderInfo preInfo;
        RecyclerView.ItemAnimator.ItemHolderInfo postInfo;

        static {
            InfoRecord.pool = new Pools.SimplePool<>(20);
        }

        private InfoRecord() {
            super();
        }

        /**
         * Pooled records come back already reset by recycle.
         */
        public static InfoRecord obtain() {
            InfoRecord record = InfoRecord.pool.acquire();
            if (record == null) {
                record = new InfoRecord();
            }

            return record;
        }

        /**
         * Clears every field so a pooled record keeps no infos alive.
         */
        static void recycle(InfoRecord record) {
            record.flags = 0;
            record.preInfo = null;
            record.postInfo = null;
            InfoRecord.pool.release(record);
        }

        /**
         * Discards each pooled record so they can be garbage-collected.
         */
        public static void drainPool() {
            while(InfoRecord.pool.acquire() != null) {
            }
        }
    }

}
