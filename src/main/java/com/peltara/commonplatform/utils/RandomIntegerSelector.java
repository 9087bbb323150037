/*
 * Builds inclusive integer ranges and draws a random subset of a requested size from a list,
 * sampling without replacement with SecureRandom. selectRandomlyFromRange orders the bounds,
 * builds the full range, and calls selectRandomlyFromList only when fewer values are wanted than
 * the range holds.
 */
package com.peltara.commonplatform.utils;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class RandomIntegerSelector {
    public List<Integer> getIntsListFromRange(Integer start, Integer end){
        final ArrayList<Integer> intList = new ArrayList<>();
        // Both ends are included, so start 3 and end 5 give [3, 4, 5]; a start above the end gives
        // an empty list.
        for(int i = start; i <= end; ++i){
            intList.add(i);
        }
        return intList;
    }

    public List<Integer> selectRandomlyFromList(final int batchSize, final List<Integer> sourceList) {
        final Set<Integer> resultSet = new HashSet<>();
        // When the batch is at least the list size, every distinct element is returned; the set
        // drops duplicates.
        if(batchSize < sourceList.size()){
            int currentSize = 0;
            final Random rand = new SecureRandom();
            final List<Integer> workingList = new ArrayList<>(sourceList);
            while (currentSize < batchSize && !workingList.isEmpty()) {
                final int index = rand.nextInt(workingList.size());
                // A repeated source value is not added twice and is not counted, so with
                // duplicates the result can hold fewer than batchSize values once the working list
                // runs out.
                if (resultSet.add(workingList.get(index))) {
                    ++currentSize;
                }
                // Removing the drawn position means each position is drawn at most once.
                workingList.remove(index);
            }
        } else {
            resultSet.addAll(sourceList);
        }

        // Order follows HashSet iteration, not draw order.
        return new ArrayList<>(resultSet);
    }

    public List<Integer> selectRandomlyFromRange(final int batchSize, final Integer start, final Integer end) {
        Integer realStart = start;
        Integer realEnd = end;
        // Swapping the bounds makes 7..2 select from the same values as 2..7.
        if(start > end){
            realStart = end;
            realEnd = start;
        }

        final List<Integer> intList = getIntsListFromRange(realStart, realEnd);

        if(batchSize < intList.size()){
            return selectRandomlyFromList(batchSize, intList);
        } else{
            // The full ascending range is returned unshuffled.
            return intList;
        }
    }
}
