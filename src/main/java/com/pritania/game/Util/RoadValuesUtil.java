/*
 * Generates every level grid once in the static block and keeps them in roadValuesList, indexed by
 * difficulty and then level. createLevel picks a start cell and a target length. walk then grows a
 * path one orthogonal step at a time, backtracking at dead ends and recording the longest path so
 * far in arrays shared across the recursion. That path is painted into the grid, with its first
 * cell marked ROAD_START. getCellCount and getStart read finished grids back.
 */
package com.pritania.game.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Level data of the one-line game: roadValuesList.get(difficulty).get(level) is a grid
 * int[rows][cols] where ROAD_NONE is no cell, ROAD_CELL a cell to pass and ROAD_START the cell the
 * line starts on. Every grid is a walk laid out from its start cell, so passing each cell exactly
 * once through side-by-side neighbours is always possible.
 * <p>
 * The grids are generated once from fixed seeds, so every run yields the same levels. Each
 * difficulty has LEVELS_PER_DIFFICULTY levels.
 */
public class RoadValuesUtil {

    public static final int ROAD_NONE = 0;
    public static final int ROAD_CELL = 1;
    public static final int ROAD_START = 2;

    public static final int LEVELS_PER_DIFFICULTY = 5;

    /**
     * rows, cols of each difficulty's grids.
     */
    private static final int[][] SIZES = {{3, 3}, {3, 4}, {4, 4}, {4, 5}, {5, 5}, {5, 6}};

    private static final int[][] STEPS = {{-1, 0}, {1, 0}, {0, -1}, {0, 1}};

    public static final List<List<int[][]>> roadValuesList = new ArrayList<>();

    static {
        for (int d = 0; d < SIZES.length; d++) {
            List<int[][]> levels = new ArrayList<>();
            for (int i = 0; i < LEVELS_PER_DIFFICULTY; i++) {
                // Each level gets its own fixed seed, so the grids are identical on every run; for
                // example, difficulty 1, level 2 uses Random(7919 * 2 + 131 * 2) = Random(16100).
                levels.add(createLevel(SIZES[d][0], SIZES[d][1], new Random(7919L * (d + 1) + 131L * i)));
            }
            roadValuesList.add(Collections.unmodifiableList(levels));
        }
    }

    /**
     * The number of cells a grid asks the line to pass.
     */
    public static int getCellCount(int[][] grid) {
        int count = 0;
        for (int[] row : grid) {
            for (int value : row) {
                if (value != ROAD_NONE) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * {row, col} of the grid's start cell.
     */
    public static int[] getStart(int[][] grid) {
        for (int r = 0; r < grid.length; r++) {
            for (int c = 0; c < grid[r].length; c++) {
                if (grid[r][c] == ROAD_START) {
                    return new int[]{r, c};
                }
            }
        }
        return new int[]{0, 0};
    }

    /**
     * Lays out a random self-avoiding walk from a random cell; the walk's cells become the road.
     * Up to a quarter of the grid may stay empty.
     */
    private static int[][] createLevel(int rows, int cols, Random random) {
        int total = rows * cols;
        // For a 3×3 grid, total is 9 and total / 4 + 1 is 3, so nextInt yields 0 to 2 and the
        // target is 9, 8 or 7 cells.
        int target = total - random.nextInt(total / 4 + 1);
        int[] path = new int[total];
        boolean[] used = new boolean[total];
        int start = random.nextInt(total);
        path[0] = start;
        used[start] = true;
        int[] best = {1};
        int[] bestPath = new int[total];
        bestPath[0] = start;
        // Each walk call that has not yet reached target spends one unit. Once the budget is gone,
        // the search unwinds and the longest path recorded so far becomes the level, even if it is
        // shorter than target.
        int[] budget = {20000};
        walk(rows, cols, path, used, 1, target, random, best, bestPath, budget);

        int[][] grid = new int[rows][cols];
        for (int i = 0; i < best[0]; i++) {
            grid[bestPath[i] / cols][bestPath[i] % cols] = i == 0 ? ROAD_START : ROAD_CELL;
        }
        return grid;
    }

    private static boolean walk(int rows, int cols, int[] path, boolean[] used, int length, int target,
                                Random random, int[] best, int[] bestPath, int[] budget) {
        // This runs before the target and budget checks, so even a cut-off search leaves its
        // longest path in bestPath.
        if (length > best[0]) {
            best[0] = length;
            System.arraycopy(path, 0, bestPath, 0, length);
        }
        if (length >= target) {
            return true;
        }
        if (--budget[0] < 0) {
            return false;
        }
        // Cells are numbered row * cols + col; for example, cell 7 in a 4-column grid is row 1,
        // column 3.
        int current = path[length - 1];
        int r = current / cols;
        int c = current % cols;
        List<Integer> next = new ArrayList<>();
        for (int[] step : STEPS) {
            int nr = r + step[0];
            int nc = c + step[1];
            if (nr >= 0 && nr < rows && nc >= 0 && nc < cols && !used[nr * cols + nc]) {
                next.add(nr * cols + nc);
            }
        }
        // Shuffling with the seeded Random varies the route while keeping it reproducible.
        Collections.shuffle(next, random);
        for (int cell : next) {
            used[cell] = true;
            path[length] = cell;
            if (walk(rows, cols, path, used, length + 1, target, random, best, bestPath, budget)) {
                return true;
            }
            // Releases the cell for other branches; path[length] is simply overwritten by the next
            // attempt.
            used[cell] = false;
        }
        return false;
    }
}
