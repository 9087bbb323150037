package app.docreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import store.ImageStore;

/** E: how a recognition result is read back: the text of a field (ScanSession.getText) and a page image (findImage). */
public class ScanSessionTest {

    private static TextLine line(ScanSession session, int type, int rank, String text) {
        TextLine line = new TextLine();
        line.type = type;
        line.rank = rank;
        line.text = text;
        session.textStore.lines.add(line);
        return line;
    }

    private static PageImage image(ScanSession session, int type, int index, int quality, int compression) {
        PageImage image = new PageImage();
        image.type = type;
        image.index = index;
        image.quality = quality;
        image.compression = compression;
        session.imageStore.items.add(image);
        return image;
    }

    @Test
    public void theLineOfRankZeroWinsOverTheOthersOfItsType() {
        ScanSession session = new ScanSession();
        session.textStore = new TextStore();
        line(session, 5, 2, "other");
        line(session, 5, 0, "best");
        line(session, 7, 0, "another type");
        assertEquals("best", session.getText(5, -1));
    }

    @Test
    public void withoutRankZeroTheLastLineOfTheTypeIsRead() {
        ScanSession session = new ScanSession();
        session.textStore = new TextStore();
        line(session, 5, 1, "first");
        line(session, 5, 3, "last");
        assertEquals("last", session.getText(5, -1));
    }

    @Test
    public void aFieldIndexReadsTheOptionOfThatIndexOrNothing() {
        ScanSession session = new ScanSession();
        session.textStore = new TextStore();
        TextLine line = line(session, 5, 0, "whole");
        TextOption option = new TextOption();
        option.index = 2;
        option.value = "part";
        line.chars.add(option);
        assertEquals("part", session.getText(5, 2));
        assertNull(session.getText(5, 3));
    }

    @Test
    public void anImageIsFoundByTypeAndOnlyTheFiltersGivenNarrowIt() {
        ScanSession session = new ScanSession();
        session.imageStore = new ImageStore<>();
        PageImage low = image(session, 201, 0, 1, 6);
        PageImage back = image(session, 201, 1, 2, 6);
        PageImage png = image(session, 201, 1, 2, 3);
        assertSame(low, session.findImage(201, -1, -1, 0));
        assertSame(back, session.findImage(201, 1, 2, 0));
        assertSame(png, session.findImage(201, 1, -1, 3));
        assertNull(session.findImage(201, 0, 2, 0));
    }
}
