/*
 * Sorts the caller's int array in ascending order in place using bubble sort, and getSorted
 * returns that same array, so the caller's array is changed too; an empty or one-element array is
 * left as it is.
 */
package belmevik.image.quiz.activity.game_wallet;

public class RechargeSortingHelper {

    private int[] array;

    public RechargeSortingHelper(int[] array) {
        this.array = array;
    }

    public void bubbleSort() {
        int n = array.length;
        for (int i = 0; i < n - 1; i++)

        {
            // Last i elements are already in place
            for (int j = 0; j < n - i - 1; j++)
                if (array[j] > array[j + 1]) {
                    // swap array[j] and array[j + 1]
                    int temp = array[j];
                    array[j] = array[j + 1];
                    array[j + 1] = temp;
                }
        }
    }

    public int[] getSorted() {
        return array;
    }
}
