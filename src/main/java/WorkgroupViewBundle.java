/*
 * Supplies the default texts for WorkgroupView: label captions, list headings and the starting "0"
 * counts, looked up by key through ResourceBundle.getBundle.
 */
import java.util.ListResourceBundle;

public class WorkgroupViewBundle extends ListResourceBundle {
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Each pair is a key followed by its text. Keys must match the getString calls exactly, and
     * each count entry is only a starting value that the polls replace.
     */
    static final Object[][] contents = {
        {"label3DarchivedMM_text", "mixed-media"},
        {"label3DarchivedMMcnt_text", "0"},
        {"label3DarchivedVMcnt_text", "0"},
        {"label3DnewMMcnt_text", "0"},
        {"label3DnewVMcnt_text", "0"},
        {"label3DnewMM_text", "mixed-media"},
        {"label3DarchivedVM_text", "voice"},
        {"label3DnewVM_text", "voice"},
        {"label3Dnew_text", "New"},
        {"label3Darchived_text", "Archived"},
        {"label3DCallsAbandoned_text", "Calls Abandoned"},
        {"label3DNumberOfCallsAbandoned_text", "0"},
        {"multiListQueueCID_headings0", "Caller ID"},
        {"multiListWrokgroupStatus_headings0", "member"},
        {"multiListWrokgroupStatus_headings1", "status"},
        {"multiListWrokgroupStatus_headings2", "num of calls"},
        {"multiListWrokgroupStatus_headings3", "avg. call length"},
        {"label3DNumOfCallersInQueue_text", "0"},
        {"label3DQueueStatus_text", "Callers in Queue"},
        {"label3D1_text", "Update Freq."},
        {"label3Dheader_text", "AltiReach Workgroup View"}
    };

}
