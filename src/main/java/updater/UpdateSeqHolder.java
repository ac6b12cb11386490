package updater;

/**
 * A view or screen that the monitor refreshes. The monitor hands out a sequence number to each
 * registered holder and calls refresh when the holder's turn comes.
 */
public interface UpdateSeqHolder {
    int getUpdateSeq();

    void setUpdateSeq(int seq);

    void refresh();
}
