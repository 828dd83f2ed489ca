package app.liquidity.remove;

/**
 * Injects the dependencies of a {@link RemoveLiquidityFragment}.
 */
public interface ViewInjectable {
  /**
   * InjectableScreenFragment calls this once per instance, guarded by its injected flag.
   */
  void inject(RemoveLiquidityFragment fragment);
}
