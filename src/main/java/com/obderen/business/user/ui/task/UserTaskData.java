/*
 * Holds one task entry. Its public snake_case fields carry the response values and are read
 * through getters. Two getters supply fallbacks. The status field uses 0 for to do, 1 for
 * claimable and 2 for claimed, and it is the only field with a setter, used after a claim.
 */
package com.obderen.business.user.ui.task;

public class UserTaskData {
    public String task_name;
    public String task_description;
    public int task_status;
    public String button_text;
    public String task_category;
    public int task_times;
    public int reward_id;
    public int finish_times;
    public String book_id;
    public String chapter_id;
    public TaskContent task_content;

    public String getTaskName() {
        return task_name;
    }

    public String getTaskDescription() {
        return task_description;
    }

    public int getTaskStatus() {
        return task_status;
    }

    public void setTaskStatus(int taskStatus) {
        this.task_status = taskStatus;
    }

    public int getTaskTimes() {
        return task_times;
    }

    public int getFinishTimes() {
        return finish_times;
    }

    public int getTaskAward() {
        // A missing task_content yields a 0 reward instead of a null dereference.
        return task_content != null ? task_content.ticket_award : 0;
    }

    public String getTaskButton() {
        // A null button text falls back to a default label, which is shown while the task is still
        // to do.
        return button_text == null ? "去完成" : button_text;
    }

    public String getTaskCategory() {
        return task_category;
    }

    public int getRewardId() {
        return reward_id;
    }

    public String getBookId() {
        return book_id;
    }

    public String getChapterId() {
        return chapter_id;
    }

    public static class TaskContent {
        public int ticket_award;
        public int read_duration;
    }
}
