package logging;

/** Pieces of the capture's frame log lines: a frame's label, then a stage number between texts. */
public final class FrameLog {
    private FrameLog() {
    }

    public static StringBuilder appendStateInfo(StringBuilder sb, String label, String stageText, int stage, String separator) {
        return sb.append(label).append(stageText).append(stage).append(separator);
    }
}
