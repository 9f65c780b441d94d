/**
 * Checked exception that carries no message or data, only its type.
 */
class calculateException extends Exception{
    public calculateException(){
    }
}
