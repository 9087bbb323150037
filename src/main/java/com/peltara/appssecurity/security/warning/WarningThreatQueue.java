package com.peltara.appssecurity.security.warning;

import com.peltara.androidcommons.util.FileUtils;
import com.peltara.androidcommons.util.URIUtils;
import com.peltara.appssecurity.android.scan.ScannableApplication;
import com.peltara.appssecurity.security.AppsSecurityComponent;
import com.peltara.commonplatform.Components;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.LinkedList;
import java.util.List;

import app.strings.NativeCore;

/**
 * This class represents an events queue of pending application and file warning events
 */
public class WarningThreatQueue {
    public static final Logger logger = LoggerFactory.getLogger(WarningThreatQueue.class);

    /**
     * Queue of events to be processed
     */
    public final LinkedList<WarningData> threats;

    /**
     * The filter that defines which threats we warn on.
     */
    public final IThreatFilter threatFilter;

    public static WarningThreatQueue instance;

    /**
     * @return shared instance used for storing pending events
     */
    public synchronized static WarningThreatQueue getInstance() {
        if (null == instance) {
            instance = new WarningThreatQueue(
                    Components.from(AppsSecurityComponent.class).threatFilter());
        }
        return instance;
    }

    public synchronized static void setInstance(
            WarningThreatQueue instance) {
        WarningThreatQueue.instance = instance;
    }

    public WarningThreatQueue(IThreatFilter threatFilter1) {
        threats = new LinkedList<WarningData>();
        threatFilter = threatFilter1;
    }

    /**
     * Enqueues an event, replacing an equal one, if the threat filter allows it
     *
     * @param warningData The warning data
     */
    public final synchronized void enqueue(WarningData warningData) {
        // An equal entry (same class and uri) is removed before the filter runs. So a new event
        // that the filter rejects still drops the old one. An accepted replacement goes to the end
        // of the queue.
        if (threats.contains(warningData)) {
            threats.remove(warningData);
        }

        if (!threatFilter.isWarnableThreat(warningData)) {
            return;
        }

        threats.add(warningData);
    }

    /**
     * Wraps the app in an ApplicationWarningData carrying eventType, then enqueues it.
     */
    public void addEvent(ScannableApplication app, String guid, String eventType) {
        ApplicationWarningData event = new ApplicationWarningData(app, eventType);

        addEvent(event);
    }
    public synchronized void addEvent(WarningData event) {
        enqueue(event);
    }

    /**
     * Appends all specified elements to the end of this queue,
     * in the order that they are returned by the List iterator.
     *
     * @param eventList list to be appended to the events queue.
     */
    public synchronized void addListEvent (List<WarningData> eventList) {
        // Each event goes through enqueue, so replacement and filtering apply to every element. A
        // null list throws NullPointerException.
        for (WarningData event : eventList) {
            enqueue(event);
        }
    }

    /**
     * Removes all the elements from the list.
     */
    public synchronized void clearQueue () {
        threats.clear();
    }

    /**
     * Clear all threats that pose a security risk.
     */
    public synchronized void clearSecurityThreats() {
        // Iterates over a copy so that removing from threats does not throw
        // ConcurrentModificationException.
        for (WarningData warningData : new LinkedList<WarningData>(getThreatsList())) {
            if (warningData.isSecurityThreat()) {
              threats.remove(warningData);
            }
        }
    }

    /**
     * Removes the first element from this queue
     *
     * @return the first event, or null if the queue is empty
     */
    public synchronized WarningData consumeEvent() {
      // An empty queue is logged as an error and yields null rather than an exception.
      if (threats.isEmpty()) {
        logger.error(NativeCore.d(1459856982));
        return null;
      }

      return threats.removeFirst();
    }

    /**
     * Returns the number of elements in this queue
     *
     * @return the number of elements in this queue
     */
    public synchronized int getQueueSize () {
        return threats.size();
    }

    /**
     * Returns the threats that pose a security risk.
     */
    public synchronized List<WarningData> getSecurityThreats() {
        // Returns a new list; adding or removing on it does not change the queue, though the
        // elements are shared.
        List<WarningData> result = new LinkedList<WarningData>();
        for (WarningData warningData : threats) {
            if (warningData.isSecurityThreat())
                result.add(warningData);
        }
        return result;
    }

    /**
     * Returns the number of threats that pose a security risk.
     */
    public synchronized int getSecurityThreatsCount() {
        int count = 0;
        for (WarningData warningData : threats) {
            if (warningData.isSecurityThreat())
                count++;
        }

        return count;
    }
    /**
     * Return all the events as a list
     *
     * @return all the events as a list
     */
    public synchronized LinkedList<WarningData> getThreatsList() {
        // Snapshot copy; the caller may modify it freely.
        LinkedList<WarningData> list = new LinkedList<WarningData>();
        list.addAll(threats);
        return list;
    }

    /**
     * @return true if there are any pending events in queue
     */
    public synchronized boolean hasPendingEvents() {
      return !threats.isEmpty();
    }

    /**
     * Adjust uri of any block in the list that has a File uri below the oldAncestorPath.
     * Called when the file/directory at oldAncestorPath has been moved to newAncestorPath.
     *
     * @param oldAncestorPath Where we're moving from
     * @param newAncestorPath Where we're moving to
     */
    public synchronized void onFileMove(String oldAncestorPath, String newAncestorPath) {
        // Entries are rewritten in place and keep their queue positions.
        for (WarningData threat : threats) {
            String oldFilePathString = threat.uri;
            if (URIUtils.isFileURI(oldFilePathString)) {
                // Check if ancestorPath is an ancestor of file path.  If so, get new path
                // and update in block object
                String filePath = URIUtils.getPathOfUri(oldFilePathString);
                // The ancestor check uses the plain path. The rewrite works on the full URI, so
                // both ancestor paths are converted to file URIs to match that form.
                if (FileUtils.isAncestor(oldAncestorPath,
                                                   filePath)) {
                    String newFilePath = FileUtils.getNewPathGivenMovedAncestor(oldFilePathString,
                                                                                URIUtils.getFileUriFromPath(oldAncestorPath),
                                                                                URIUtils.
                                                                                        getFileUriFromPath(newAncestorPath));
                    threat.uri = newFilePath;
                }
            }
        }
    }


    /**
     * @return the first event in the queue, or null if it is empty
     */
    public synchronized WarningData peekEvent() {
        // Does not remove the entry.
        if (!threats.isEmpty()) {
            return threats.peek();
        }
        return null;
    }

    /**
     * Removes the specified element from this queue
     *
     * @param element element to be removed from the queue.
     */
    public synchronized void removeEvent (WarningData element) {
        // Removes only the first entry equal to element.
        threats.remove(element);
    }

    /**
     * Removes the specified elements from this queue
     *
     * @param list elements to be removed from the queue.
     */
    public synchronized void removeEvents (List<WarningData> list) {
        // Removes every entry equal to any element of list.
        threats.removeAll(list);
    }

}
