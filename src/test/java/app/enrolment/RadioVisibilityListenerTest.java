package app.enrolment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** H: a questionnaire answer: yes shows its detail field and records true, no hides it and records false. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RadioVisibilityListenerTest {
    private final List<Boolean> answers = new ArrayList<>();
    private RadioGroup group;
    private View detail;

    private RadioButton option(int id) {
        RadioButton button = new RadioButton(RuntimeEnvironment.getApplication());
        button.setId(id);
        group.addView(button);
        return button;
    }

    @Before
    public void setUp() {
        group = new RadioGroup(RuntimeEnvironment.getApplication());
        detail = new View(RuntimeEnvironment.getApplication());
        detail.setVisibility(View.GONE);
        group.setOnCheckedChangeListener(new RadioVisibilityListener(2, detail, answer -> {
            answers.add(answer);
            return Unit.INSTANCE;
        }, 1));
    }

    @Test
    public void yesShowsTheDetailAndNoHidesIt() {
        option(1);
        option(2);
        group.check(2);
        assertEquals(View.VISIBLE, detail.getVisibility());
        assertEquals(true, answers.get(answers.size() - 1));
        group.check(1);
        assertEquals(View.GONE, detail.getVisibility());
        // RadioGroup tells its listener more than once a check; the last answer stands
        assertEquals(false, answers.get(answers.size() - 1));
    }

    @Test
    public void anotherOptionChangesNothing() {
        option(3).setChecked(true);
        assertEquals(View.GONE, detail.getVisibility());
        assertEquals(List.of(), answers);
    }
}
