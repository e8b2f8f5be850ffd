/*
 * Draws a grid of road cells and lets the player trace one path through adjacent cells by touch,
 * completing when the path covers every road cell. setGrid loads the board and calls reset, which
 * leaves only the start cell in path; touches extend or cut back path, and reaching cellCount
 * cells sets finished and calls the Listener once. showHint runs a bounded depth-first search from
 * the current path and marks the next cells of a found completion in hint. Drawing and touch need
 * cellSize from onSizeChanged.
 */
package com.pritania.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.pritania.game.Util.RoadValuesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 一笔画棋盘：从起点出发，经过相邻格子把每个格子恰好走一遍
 */
public class OneLineView extends View {

    /**
     * Row and column offsets for up, down, left and right; dfs tries neighbours in this order, so
     * it decides which of several completions a hint follows.
     */
    private static final int[][] STEPS = {{-1, 0}, {1, 0}, {0, -1}, {0, 1}};

    /**
     * Starts empty so rows and cols are 0: drawing and touch do nothing and measuring gives a
     * square until setGrid runs.
     */
    private int[][] grid = new int[0][0];
    private int rows, cols, cellCount;
    /**
     * Cells as {row, col} pairs, first entry the start; consecutive entries are always orthogonal
     * neighbours because only reset and onTouchEvent add to it.
     */
    private final List<int[]> path = new ArrayList<>();
    private final List<int[]> hint = new ArrayList<>();
    private float cellSize, offsetX, offsetY;
    private boolean finished;
    private Listener listener;

    private final Paint cellPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public OneLineView(Context context) {
        this(context, null);
    }

    public OneLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setGrid(int[][] grid) {
        this.grid = grid;
        rows = grid.length;
        cols = rows == 0 ? 0 : grid[0].length;
        cellCount = RoadValuesUtil.getCellCount(grid);
        // When the view is already laid out, size fields are recomputed at once for the new shape;
        // reset's requestLayout then remeasures, since height depends on rows and cols.
        if (getWidth() > 0 && getHeight() > 0) {
            onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        }
        reset();
    }

    /**
     * 回到起点重新画
     */
    public void reset() {
        path.clear();
        hint.clear();
        finished = false;
        if (rows > 0) {
            path.add(RoadValuesUtil.getStart(grid));
        }
        requestLayout();
        invalidate();
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    /**
     * 提示接下来的几步；当前走法无解时先回到起点
     */
    public boolean showHint(int steps) {
        // The current path may be a dead end; if no completion is found from it, the board
        // restarts from the start cell and is searched again, which throws away the player's
        // progress.
        List<int[]> solution = solve(path);
        if (solution == null) {
            reset();
            solution = solve(path);
        }
        hint.clear();
        if (solution == null) {
            return false;
        }
        // Copies only cells after the current path. Example: path has 3 cells, solution 10 and
        // steps 2, so hint gets solution entries 3 and 4.
        for (int i = path.size(); i < solution.size() && hint.size() < steps; i++) {
            hint.add(solution.get(i));
        }
        invalidate();
        return true;
    }

    private List<int[]> solve(List<int[]> prefix) {
        boolean[][] used = new boolean[rows][cols];
        List<int[]> walk = new ArrayList<>();
        for (int[] cell : prefix) {
            used[cell[0]][cell[1]] = true;
            walk.add(cell);
        }
        // One counter shared by every recursion level, held in an array so dfs can decrement it;
        // after 200000 calls the search stops and solve returns null even if a completion exists.
        int[] budget = {200000};
        return dfs(walk, used, budget) ? walk : null;
    }

    private boolean dfs(List<int[]> walk, boolean[][] used, int[] budget) {
        if (walk.size() == cellCount) return true;
        if (--budget[0] < 0) return false;
        int[] last = walk.get(walk.size() - 1);
        for (int[] step : STEPS) {
            int r = last[0] + step[0], c = last[1] + step[1];
            if (isRoad(r, c) && !used[r][c]) {
                used[r][c] = true;
                walk.add(new int[]{r, c});
                if (dfs(walk, used, budget)) return true;
                // Undo both the list entry and the used mark before the next direction, so sibling
                // branches see the board as it was.
                walk.remove(walk.size() - 1);
                used[r][c] = false;
            }
        }
        return false;
    }

    private boolean isRoad(int r, int c) {
        return r >= 0 && c >= 0 && r < rows && c < cols && grid[r][c] != RoadValuesUtil.ROAD_NONE;
    }

    private int indexInPath(int r, int c) {
        for (int i = 0; i < path.size(); i++) {
            if (path.get(i)[0] == r && path.get(i)[1] == c) return i;
        }
        return -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Height follows the grid's aspect ratio and ignores the height spec, e.g. width 600 with
        // 5 rows and 6 cols gives 600 × 5 / 6 = 500.
        int height = cols == 0 ? width : width * rows / cols;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (rows == 0 || cols == 0) return;
        // Cells stay square and fit both dimensions, with leftover space split evenly as margins;
        // e.g. 600 × 500 with 6 cols and 5 rows gives cellSize 100 and zero offsets.
        cellSize = Math.min(w / (float) cols, h / (float) rows);
        offsetX = (w - cellSize * cols) / 2f;
        offsetY = (h - cellSize * rows) / 2f;
        linePaint.setStrokeWidth(cellSize * 0.18f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (rows == 0 || cellSize <= 0) return;
        float gap = cellSize * 0.06f;
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                if (grid[r][c] == RoadValuesUtil.ROAD_NONE) continue;
                rect.set(offsetX + c * cellSize + gap, offsetY + r * cellSize + gap,
                        offsetX + (c + 1) * cellSize - gap, offsetY + (r + 1) * cellSize - gap);
                if (indexInPath(r, c) >= 0) {
                    cellPaint.setColor(Color.parseColor("#FFB23F"));
                } else if (isHint(r, c)) {
                    cellPaint.setColor(Color.parseColor("#9FE3A5"));
                } else {
                    cellPaint.setColor(Color.parseColor("#E9E4F5"));
                }
                canvas.drawRoundRect(rect, cellSize * 0.15f, cellSize * 0.15f, cellPaint);
            }
        }
        linePaint.setColor(Color.parseColor("#7B4DFF"));
        for (int i = 1; i < path.size(); i++) {
            int[] a = path.get(i - 1), b = path.get(i);
            canvas.drawLine(centerX(a[1]), centerY(a[0]), centerX(b[1]), centerY(b[0]), linePaint);
        }
        if (!path.isEmpty()) {
            int[] start = path.get(0);
            cellPaint.setColor(Color.parseColor("#7B4DFF"));
            canvas.drawCircle(centerX(start[1]), centerY(start[0]), cellSize * 0.2f, cellPaint);
        }
    }

    private boolean isHint(int r, int c) {
        for (int[] cell : hint) {
            if (cell[0] == r && cell[1] == c) return true;
        }
        return false;
    }

    private float centerX(int c) {
        return offsetX + (c + 0.5f) * cellSize;
    }

    private float centerY(int r) {
        return offsetY + (r + 0.5f) * cellSize;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (finished || rows == 0 || cellSize <= 0) return false;
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE) {
            return true;
        }
        // floor rather than a plain int cast, so a touch left of or above the board gives −1 and
        // fails isRoad instead of truncating to 0.
        int c = (int) Math.floor((event.getX() - offsetX) / cellSize);
        int r = (int) Math.floor((event.getY() - offsetY) / cellSize);
        if (!isRoad(r, c)) return true;
        int index = indexInPath(r, c);
        if (index >= 0) {
            // Touching a cell already passed takes the line back to it.
            while (path.size() > index + 1) {
                path.remove(path.size() - 1);
            }
            invalidate();
            return true;
        }
        int[] last = path.get(path.size() - 1);
        // Only an orthogonal neighbour of the last cell extends the path; e.g. from (2,3) a touch
        // on (2,4) is added, while (3,4) has distance 2 and is ignored, so a fast swipe that skips
        // a cell does not jump.
        if (Math.abs(last[0] - r) + Math.abs(last[1] - c) == 1) {
            path.add(new int[]{r, c});
            // Following the hint consumes it one cell at a time; any other step drops the whole
            // hint.
            if (!hint.isEmpty() && hint.get(0)[0] == r && hint.get(0)[1] == c) {
                hint.remove(0);
            } else {
                hint.clear();
            }
            invalidate();
            if (path.size() == cellCount) {
                // Set before the callback so the listener fires once and further touches are
                // refused until reset.
                finished = true;
                if (listener != null) listener.onComplete();
            }
        }
        return true;
    }

    public interface Listener {
        void onComplete();
    }
}
