package app.session2;

/** One of a file output's two record slots (FileOutput.slots); nothing reads them here. */
public class Slot {
}
