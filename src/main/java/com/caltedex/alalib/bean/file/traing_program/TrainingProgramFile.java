/*
 * Pairs file metadata and program settings with the ordered list of steps, and expands those steps
 * into two parallel series of speed and incline values. Each step adds points according to its
 * type and counter. Nested loop, gradient and random blocks read their values from child steps.
 */
package com.caltedex.alalib.bean.file.traing_program;

import com.caltedex.alalib.bean.file.FileInfo;

import java.util.ArrayList;
import java.util.List;

public class TrainingProgramFile {
    public FileInfo fileInfo;
    public TrainingProgramInfo trainingProgramInfo;
    public List<TrainingProgramEditInfo> trainingProgramEditInfo;

    public FileInfo getFileInfo() {
        return fileInfo;
    }

    /**
     * Result index 0 is the speed series and index 1 is the incline series. Both grow in step, so
     * they always have the same length. trainingProgramEditInfo must be non-null.
     */
    public List<List<Float>> getSpeedInclineList() {

        List<Float> speedList = new ArrayList<>();
        List<Float> inclineList = new ArrayList<>();

        for(TrainingProgramEditInfo subTrainingProgramEditInfo : trainingProgramEditInfo) {
            switch (subTrainingProgramEditInfo.getType()) {
                // A normal step repeats its own speed and incline counter times. For example,
                // counter 3 at speed 5.0 adds 5.0, 5.0 and 5.0.
                case TrainingProgramEditInfo.TYPE_NORMAL:
                    for(int i = 0; i < subTrainingProgramEditInfo.getCounter(); i++) {

                        speedList.add(subTrainingProgramEditInfo.getSpeed());
                        inclineList.add(subTrainingProgramEditInfo.getIncline());
                    }
                    break;
                // The block repeats its children in order counter times, and each child adds its
                // own counter copies. Child types are not checked: each child is read as a plain
                // segment. For example, a loop counter of 2 with children A (counter 1) and B
                // (counter 2) gives A, B, B, A, B, B.
                case TrainingProgramEditInfo.TYPE_LOOP:
                    for(int i = 0; i < subTrainingProgramEditInfo.getCounter(); i++) {
                        for(TrainingProgramEditInfo looptrainingProgramEditInfo : subTrainingProgramEditInfo.getLoopContentList()) {
                            for(int j = 0; j < looptrainingProgramEditInfo.getCounter(); j++) {
                                speedList.add(looptrainingProgramEditInfo.getSpeed());
                                inclineList.add(looptrainingProgramEditInfo.getIncline());
                            }

                        }
                    }
                    break;
                case TrainingProgramEditInfo.TYPE_GRADIENT:
                    // Child 0 gives the start values and child 1 gives the end values, so the list
                    // needs at least two entries.
                    float startSpeed = subTrainingProgramEditInfo.getGradientContentList().get(0).getSpeed();
                    float endSpeed = subTrainingProgramEditInfo.getGradientContentList().get(1).getSpeed();
                    float startIncline  = subTrainingProgramEditInfo.getGradientContentList().get(0).getIncline();
                    float endIncline = subTrainingProgramEditInfo.getGradientContentList().get(1).getIncline();

                    float stepSpeed = endSpeed - startSpeed;
                    float stepIncline = endIncline - startIncline;
                    for(int i = 0; i < subTrainingProgramEditInfo.getCounter(); i++) {
                        // The fraction runs from 0 to 1, inclusive of both ends. For example, with
                        // start 4, end 8 and counter 3, the fraction steps 0, 0.5, 1 and the
                        // values are 4, 6, 8. A counter of 1 uses fraction 0 and adds only the
                        // start value, which also avoids dividing by zero.
                        float fraction = subTrainingProgramEditInfo.getCounter() > 1 ? (float) i / (subTrainingProgramEditInfo.getCounter() - 1) : 0f;
                        speedList.add(startSpeed + fraction * stepSpeed);
                        inclineList.add(startIncline + fraction * stepIncline);
                    }
                    break;

                case TrainingProgramEditInfo.TYPE_RANDOM:
                    // Child 0 gives the minimums and child 1 gives the maximums.
                    float minSpeed = subTrainingProgramEditInfo.getRandomContentList().get(0).getSpeed();
                    float maxSpeed = subTrainingProgramEditInfo.getRandomContentList().get(1).getSpeed();
                    float minIncline  = subTrainingProgramEditInfo.getRandomContentList().get(0).getIncline();
                    float maxIncline = subTrainingProgramEditInfo.getRandomContentList().get(1).getIncline();

                    float deltaSpeed = maxSpeed - minSpeed;
                    float deltaIncline = maxIncline - minIncline;

                    for(int i = 0; i < subTrainingProgramEditInfo.getCounter(); i++) {
                        // Math.random lies in [0, 1), so each value falls in [min, max) when min
                        // is below max. Speed and incline use separate draws, so they vary
                        // independently, and repeated calls give different series.
                        speedList.add(minSpeed + (float) Math.random() * deltaSpeed);
                        inclineList.add(minIncline + (float) Math.random() * deltaIncline);
                    }

                    break;
                // Unknown or unparsable step types add no points.
                default:
                    break;
            }


        }

        List<List<Float>> speedInclineList = new ArrayList<>();
        speedInclineList.add(speedList);
        speedInclineList.add(inclineList);

        return speedInclineList;
    }

    public List<TrainingProgramEditInfo> getTrainingProgramEditInfo() {
        return trainingProgramEditInfo;
    }

    public TrainingProgramInfo getTrainingProgramInfo() {
        return trainingProgramInfo;
    }

    public void setFileInfo(FileInfo fileInfo) {
        this.fileInfo = fileInfo;
    }

    public void setTrainingProgramEditInfo(List<TrainingProgramEditInfo> trainingProgramEditInfo) {
        this.trainingProgramEditInfo = trainingProgramEditInfo;
    }

    public void setTrainingProgramInfo(TrainingProgramInfo trainingProgramInfo) {
        this.trainingProgramInfo = trainingProgramInfo;
    }
}
